/*
 * Lists a programme's other airings in a ListFragment and opens the linear details screen for an
 * airing the user taps. onCreateView inflates the layout and reads the row height.
 * onActivityCreated sets the text of the empty view. bindAirings creates the adapter only once and
 * afterwards just refreshes it. The host activity must be a ProgramDetailsBaseActivity, which
 * supplies the button handler.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ButtonHandler;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.Branding;
import com.welravel.tvservices.datatypes.EpgProgram;

import java.util.List;

public class ProgramDetailsAiringsFragment extends ListFragment {
	/**
	 * Row height in pixels, read in onCreateView. While it is zero, the list-height adjustment in
	 * bindAirings is skipped.
	 */
	private int rowHeight;

	public final void bindAirings(ProgramDetailsInfo programDetails, Branding branding) {
		// Once an adapter exists, later calls ignore the programDetails passed in and only notify
		// the adapter, and only when it already has rows.
		AiringsAdapter airingsAdapter = (AiringsAdapter) getListAdapter();
		if (airingsAdapter != null) {
			int airingsCount = airingsAdapter.getCount();
			if (airingsCount > 0) {
				airingsAdapter.notifyDataSetChanged();
			}
		} else if (programDetails != null) {
			List<EpgProgram> airings = programDetails.getAirings();
			if (airings != null && airings.size() > 0) {
				if (getView() != null) getView().setVisibility(View.VISIBLE);

				// This cast fails if the fragment is hosted by any other kind of activity.
				ProgramDetailsBaseActivity activity = (ProgramDetailsBaseActivity) getActivity();
				ButtonHandler buttonHandler = activity.getButtonHandler();
				setListAdapter(new AiringsAdapter(getActivity(), android.R.layout.simple_list_item_1, programDetails, buttonHandler));

				ListView airingsListView = getListView();
				if (airingsListView != null && rowHeight > 0) {
					int heightPadding = 20;
					// With rowHeight 50 and 3 airings, the list's height parameter grows by
					// 50*3+20 = 170.
					int listViewHeight = rowHeight * airings.size() + heightPadding;
					ViewGroup.LayoutParams params = airingsListView.getLayoutParams();
					params.height += listViewHeight;
				}
			} else {
				// No airings, or no details at all, clears the adapter so the empty view with its
				// message is shown.
				if (getView() != null) setListAdapter(null);
			}
		} else {
			if (getView() != null) setListAdapter(null);
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView mListView = getListView();
		// The layout must supply a TextView as the list's empty view, or this cast or setText
		// fails.
		TextView mTextView = (TextView) mListView.getEmptyView();
		mTextView.setText(R.string.airings_list_empty_text);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.program_details_airings_fragment, container, false);
		rowHeight = (int) getResources().getDimension(R.dimen.program_details_airings_row_height);
		return view;
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		if (l != null && position >= 0) {
			EpgProgram item = (EpgProgram) l.getItemAtPosition(position);
			if (item != null) {
				int channelId = item.channelId;
				int programId = item.eventId;
				// Both ids must be positive before navigating. Items with missing ids do nothing.
				if (channelId > 0 && programId > 0) {
					// A planner-hosted details screen closes itself before the new task opens
					// another details screen.
					if (getActivity() instanceof ProgramDetailsPlannerActivity) {
						getActivity().finish();
					}
					AppHelper.openLinearProgramDetailsNewTask(getActivity(), channelId, programId);
				}
			}
		}
	}
}
