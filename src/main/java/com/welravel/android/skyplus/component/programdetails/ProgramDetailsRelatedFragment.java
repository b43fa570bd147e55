/*
 * Shows programs similar to the current one and sizes the list view to fit all its rows. On phones
 * the rows form a list; on tablets they form a three-column grid. onCreateView reads the row
 * dimensions and wires the list, and this must happen before populate. populate builds an adapter
 * from the related airings once, only redraws it on later calls, and then sets the list height
 * from the item count. Tapping a row opens details for that program's channel and event.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.Branding;
import com.welravel.tvservices.datatypes.EpgProgram;

import java.util.List;

public class ProgramDetailsRelatedFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Pixel sizes read in onCreateView and used by populate to compute the list height; they are
     * zero until then.
     */
    private float textAreaHeight;
    private float rowHeight;
    private float rowBottomMargin;
    private AbsListView listView;

    private ProgramDetailsRelatedAdapter adapter;

    @SuppressLint("NewApi")
    private void setListAdapter(ListAdapter adapter) {
        // From API 11 AbsListView has setAdapter itself. On older versions the view is cast to its
        // concrete type, which assumes a GridView in the tablet layout and a ListView otherwise.
        if (SkyPlusUtils.getSdkVersion() >= 11) {
            listView.setAdapter(adapter);

        } else {
            if (DisplayConfig.isTablet) {
                ((GridView) listView).setAdapter(adapter);
            } else {
                ((ListView) listView).setAdapter(adapter);
            }
        }
    }

    /**
     * Skips empty or missing adapters; it never creates one.
     */
    public final void refreshAdapter() {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void populate(ProgramDetailsInfo p, Branding b) {
        // An adapter already on the list takes precedence, so a second populate only redraws it
        // and never swaps in p's programs.
        adapter = (ProgramDetailsRelatedAdapter) listView.getAdapter();
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (p != null) {
                List<EpgProgram> programs = p.getRelatedAirings();
                if (programs != null && programs.size() > 0) {
                    // The adapter is built once from the first non-empty related list.
                    adapter = new ProgramDetailsRelatedAdapter(getActivity(), programs);
                    setListAdapter(adapter);
                    if (getView() != null) {
                        getView().setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (getView() != null) {
                        // The adapter is null on this path, so this clears the list and lets its
                        // empty view show.
                        setListAdapter(adapter);
                    }
                }
            } else {
                if (getView() != null) {
                    setListAdapter(adapter);
                }
            }
        }

        // set dynamic height!!
        if (adapter != null) {
            // The height is only set when an adapter exists, so an empty list keeps its layout
            // height.
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

            if (DisplayConfig.isTablet) {
                // On tablets each row holds three items, so the row count is rounded up: 7 items
                // gives ceil(7/3) = 3 rows. Each row is an image plus the text area plus the
                // bottom margin.
                int count = (int) Math.ceil((float) listView.getAdapter().getCount() / 3);
                layoutParams.height = (int) (count * (adapter.getImageHeight() + textAreaHeight + rowBottomMargin));

            } else {
                // Phones use one item per row, so 4 items with a row height of 100 and a margin of
                // 10 give a 440 pixel list.
                layoutParams.height = (int) ((listView.getAdapter().getCount()) * (rowHeight + rowBottomMargin));
            }

            listView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_details_related_fragment, container, false);

        View emptyView = view.findViewById(R.id.empty_view);
        textAreaHeight = getActivity().getResources().getDimension(R.dimen.program_details_related_text_area_height);
        rowHeight = getActivity().getResources().getDimension(R.dimen.program_details_related_row_height);
        rowBottomMargin = getActivity().getResources().getDimension(R.dimen.program_details_related_row_bottom_margin);

        listView = (AbsListView) view.findViewById(R.id.absolute_list_view);

        // Turning saving off keeps the list from restoring its own state; the empty view shows
        // whenever the list has no adapter or no items.
        listView.setSaveEnabled(false);
        listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows hold EpgProgram items, and their channel and event ids identify the program to
        // open.
        EpgProgram item = (EpgProgram) parent.getItemAtPosition(position);
        int channel = item.channelId;
        int prog = item.eventId;

        // When hosted by the planner details activity, that activity is finished before the new
        // details task opens.
        if (getActivity() instanceof ProgramDetailsPlannerActivity) {
            getActivity().finish();
        }

        AppHelper.openLinearProgramDetailsNewTask(getActivity(), channel, prog);
    }
}
