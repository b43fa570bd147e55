/*
 * Handles a tap on one channel row. It removes the favourite when the row's tick is visible and
 * adds it otherwise, through the adapter's FavouritesUpdater, then redraws the list.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class ChannelClickListener implements View.OnClickListener {

    private ChannelFavouritesAdapter adapter;
    private Channel channel;
    private ChannelViewHolder holder;

    ChannelClickListener(ChannelFavouritesAdapter adapter, Channel channel, ChannelViewHolder holder) {
        this.adapter = adapter;
        this.channel = channel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The choice rests on the tick currently shown, which the callbacks set.
        if (holder.tick.getVisibility() == View.VISIBLE) {
            adapter.updater.removeFavourite(channel, holder);
        } else {
            adapter.updater.addFavourite(channel, holder);
        }
        // Runs right after the request starts and before its callback arrives; the callbacks later
        // set the tick and progress bar on the holder.
        adapter.notifyDataSetChanged();
    }
}
