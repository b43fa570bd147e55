/*
 * Shows region names as rows, with a tick beside at most one row. The presenter replaces the names
 * through setRegions and picks the ticked index through setTickPosition. getView draws each row
 * from that state and attaches a click listener that reports the row's name to the listener.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;

import java.util.ArrayList;
import java.util.List;

final class RegionListAdapter extends ArrayAdapter<String> implements RegionListView {
    RegionSelectionListener listener;

    /**
     * Index of the ticked row, or -1 for none; setRegions resets it to -1, so a tick has to be set
     * after the list is loaded.
     */
    private int selectedPosition;

    class ViewHolder {
        @InjectView(R.id.region_tick)
        View tick;

        @InjectView(R.id.region_title)
        TextView regionTitle;

        View rootView;

        ViewHolder(final View rootView) {
            this.rootView = rootView;
            ButterKnife.inject(this, rootView);
        }
    }

    public RegionListAdapter(final Context context, final RegionSelectionListener listener) {
        // Resource id 0 is passed because getView inflates change_region_row itself.
        super(context, 0, new ArrayList<String>());
        this.listener = listener;
    }

    @Override
    public final void setTickPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final void setRegions(List<String> regions) {
        super.clear();
        for(String region: regions) {
            super.add(region);
        }
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.change_region_row, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        // Both branches are needed because a recycled row keeps the tick visibility it had for its
        // previous position.
        if(selectedPosition == position) {
            viewHolder.tick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tick.setVisibility(View.GONE);
        }
        final String item = getItem(position);
        viewHolder.regionTitle.setText(item);
        // Replaced on every bind because a recycled row may now show a different region name.
        viewHolder.rootView.setOnClickListener(new RegionRowClickListener(this, item));

        return view;
    }
}
