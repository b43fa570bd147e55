/*
 * Finishes an add-favourite request that FavouritesUpdater.addFavourite starts with this object as
 * its service callback. Both outcomes hide the row's progress bar. Success also shows the tick,
 * records the channel in the updater's onDemand selection and reports to the listener. An error
 * only reports to the listener.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class AddFavouriteCallback implements ServiceCallback {

    private FavouritesUpdater updater;
    private ChannelViewHolder holder;
    private Channel channel;

    AddFavouriteCallback(FavouritesUpdater updater, ChannelViewHolder holder, Channel channel) {
        this.updater = updater;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onError() {
        holder.progress.setVisibility(View.GONE);
        updater.listener.onAddError();
    }

    @Override
    public void onSuccess(Object result) {
        holder.progress.setVisibility(View.GONE);
        holder.tick.setVisibility(View.VISIBLE);
        // The selection changes before the listener is told, so a listener that redraws the list
        // does so after the change.
        updater.onDemand.addSelectedChannel(channel);
        updater.listener.onAddSuccess();
    }
}
