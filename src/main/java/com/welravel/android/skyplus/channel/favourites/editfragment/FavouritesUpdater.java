/*
 * Sends an ordered favourites list to ChannelFavouritesRepository under the token fixed at
 * construction, replacing the stored favourites each time saveFavourites runs.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

import java.util.List;

public final class FavouritesUpdater {

    private final ChannelFavouritesRepository service;
    private final String token;

    public FavouritesUpdater(ChannelFavouritesRepository service, String token) {
        this.service = service;
        this.token = token;
    }

    public final void saveFavourites(List<Channel> favourites) {
        // Each call gets a new callback whose handlers do nothing, so results are not reported
        // back.
        service.replaceFavourites(token, favourites, new FavouritesUpdateCallback(this));

    }
}
