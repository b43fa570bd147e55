/*
 * Finishes a remove-favourite request that FavouritesUpdater.removeFavourite starts. Both outcomes
 * hide the row's progress bar. Success also hides the tick, removes the channel from the updater's
 * onDemand selection and reports to the listener. An error only reports to the listener.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class RemoveFavouriteCallback implements ServiceCallback {

    private FavouritesUpdater updater;
    private ChannelViewHolder holder;
    private Channel channel;

    RemoveFavouriteCallback(FavouritesUpdater updater, ChannelViewHolder holder, Channel channel) {
        this.updater = updater;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onError() {
        holder.progress.setVisibility(View.GONE);
        updater.listener.onRemoveError();
    }

    @Override
    public void onSuccess(Object result) {
        holder.progress.setVisibility(View.GONE);
        holder.tick.setVisibility(View.GONE);
        // The selection changes before the listener is told, so the listener runs after the
        // removal.
        updater.onDemand.removeSelectedChannel(channel);
        updater.listener.onRemoveSuccess();
    }
}
