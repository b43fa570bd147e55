/*
 * Backs the favourites list with a mutable list of channels, shows each row as the channel title,
 * and reorders entries in place when a drag ends.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavouritesSortAdapter extends BaseAdapter {

    private Context context;
    private List<Channel> channels = new ArrayList();

    public FavouritesSortAdapter(Context context, List<Channel> channels) {
        this.context = context;
        // Keeps a reference to the caller's list, so moveChannel also reorders the list the caller
        // passed in.
        this.channels = channels;
    }

    public final List<Channel> getChannels() {
        return this.channels;
    }

    public final void moveChannel(int from, int to) {
        // Move the channel at 'from' to 'to' by shifting the channels in between by one place
        if(from < to){
            // Example: from 1 to 3 on [A,B,C,D] rotates [B,C,D] left to [C,D,B], giving [A,C,D,B].
            Collections.rotate(channels.subList(from, to + 1), -1);
        } else {
            // Example: from 3 to 1 on [A,B,C,D] rotates [B,C,D] right to [D,B,C], giving
            // [A,D,B,C].
            Collections.rotate(channels.subList(to, from + 1), 1);
        }
        // Redraws the rows so the list shows the new order.
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.channels.size();
    }

    public final Object getItem(int position) {
        return this.channels.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        SortItemHolder holder;
        // A row is inflated and its title view cached in a SortItemHolder only when there is no
        // recycled view to reuse.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.channel_favourites_sort_item_layout, parent, false);
            holder = new SortItemHolder();
            holder.name = (TextView) view.findViewById(R.id.channel_favourite_name);
            view.setTag(holder);
        } else {
            holder = (SortItemHolder) view.getTag();
        }

        holder.name.setText(this.channels.get(position).getTitle());

        return view;
    }
}
