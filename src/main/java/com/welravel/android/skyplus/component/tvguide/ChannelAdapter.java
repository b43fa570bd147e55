/*
 * Supplies one ChannelRowView per channel to the guide's listing grid, and also acts as that
 * grid's scroll listener. It reads the channel list from the owning TVGuideActivity on every call.
 * The chosen day is pushed in through setSelectedDay before the grid is told to refresh. On each
 * scroll-state change, the first visible row position is handed back to the activity.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

public final class ChannelAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Day offset passed to every row; TVGuideActivity sets it from a day button tag in the range
     * 0–6, with 0 as the initial day.
     */
    private int selectedDay = 0;
    private int firstVisibleItem = 0;
    private final TVGuideActivity activity;

    public ChannelAdapter(TVGuideActivity activity) {
        this.activity = activity;
    }


	public final void setSelectedDay(int day) {
        this.selectedDay = day;
	}

    @Override
    public final int getCount() {
        return activity.getChannels().size();
    }

    @Override
    public final Object getItem(int position) {
        // The item is only the boxed position; getView looks up the channel itself.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View recycledView, ViewGroup listParent) {
        ChannelRowView channelRow;

        // A recycled view is reused only when it is a ChannelRowView; any other view is replaced
        // by a new row.
        if(recycledView != null && recycledView instanceof ChannelRowView){
            channelRow = (ChannelRowView) recycledView;
        }else{
            channelRow = new ChannelRowView(activity);
        }

        Channel channel = activity.getChannels().get(position);

        // The channel id is parsed as a decimal int, so a non-numeric id throws
        // NumberFormatException here.
        channelRow.loadProgrammes(Integer.parseInt(channel.getChannelId()), channel.getTitle(), selectedDay, position);

        return channelRow;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only recorded here; the value reaches the activity when the scroll state next changes.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        StringBuilder logString = new StringBuilder();
        logString.append("onScrollStateChanged:");
        logString.append(scrollState);
        activity.setDayIndex(firstVisibleItem);
    }
}
