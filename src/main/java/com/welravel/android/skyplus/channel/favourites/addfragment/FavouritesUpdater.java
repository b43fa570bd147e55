package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.ondemand.a.ChannelSelection;

public final class FavouritesUpdater {

	FavouriteChangeListener listener;
	private ChannelFavouritesRepository tvServices;
	ChannelSelection onDemand;
	private String token;

	public FavouritesUpdater(FavouriteChangeListener listener, ChannelFavouritesRepository tvServices, ChannelSelection onDemand, String token) {
		this.listener = listener;
		this.tvServices = tvServices;
		this.onDemand = onDemand;
		this.token = token;
	}

	/**
	 * Adds the given channel to favourites. Callbacks are triggered and the data model is updated.
	 */
	public void addFavourite(Channel channel, ChannelViewHolder holder) {
		// The spinner is shown before the request; both callbacks hide it again, whatever the
		// outcome.
		holder.progress.setVisibility(View.VISIBLE);
        // The token is sent with every request, and the callback receives the holder so it can
        // update this row.
        tvServices.addFavourite(token, channel.getChannelId(), new AddFavouriteCallback(this, holder, channel));
	}

	/**
	 * Removes the given channel from favourites. Callbacks are triggered and the data model is updated.
	 */
	public void removeFavourite(Channel channel, ChannelViewHolder holder) {
		holder.progress.setVisibility(View.VISIBLE);
        tvServices.removeFavourite(token, channel.getChannelId(), new RemoveFavouriteCallback(this, holder, channel));
	}
}
