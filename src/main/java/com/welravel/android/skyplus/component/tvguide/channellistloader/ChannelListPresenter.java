/*
 * Runs the loading steps behind the loader screen. loadChannels requests the channel list for the
 * stored bouquet selection, ChannelListCallback stores it and may start sign-in, and the
 * SignInListener methods here either fetch favourites or end the flow. The package-private fields
 * are shared with the two callback classes, which read them to reach the view, the stores and the
 * sign-in manager. loadChannels must set requireFavourites before any callback runs, because a
 * failed sign-in and a 401 favourites reply both branch on it.
 */
package com.welravel.android.skyplus.component.tvguide.channellistloader;

import android.app.Activity;

import com.welravel.android.skyplus.app_core.request.ChannelListRequest;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInManager;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.ondemand.a.ChannelSelection;

public final class ChannelListPresenter implements SignInListener {
    final Activity activity;
    final ChannelListLoaderView view;
    final SignInManager favouritesService;
    final ChannelSelection channelStore;
    final ChannelManager favouritesStore;

    private final EpgServiceClient tvServices;
    private final ChannelFavouritesRepository programmeService;

    boolean requireFavourites;

    public ChannelListPresenter(Activity activity, ChannelListLoaderView view) {
        this.activity = activity;
        this.view = view;

        tvServices = Suggestion.getTvServiceManager();
        programmeService = Suggestion.getTvServiceFacade();
        favouritesService = Suggestion.getSignInManager();
        channelStore = Suggestion.getOnDemandService();
        favouritesStore = new ChannelManager(channelStore);
    }

    @Override
    public final void onSuccess(SignInResult result) {
        // Favourites are fetched with the sign-in's OAuth token. The same result is kept so the
        // token can be passed on at launch.
        programmeService.getFavourites(result.getOAuthToken(), new FavouritesResponseCallback(this, result));
    }

    @Override
    public final void onFailure() {
        // A failed sign-in stops the flow only when favourites are required.
        if (requireFavourites) {
            view.showSignInError();
        } else {
            view.launchTarget("");
        }
    }

    public final void loadChannels(boolean requireFavourites) {
        this.requireFavourites = requireFavourites;

        ChannelListRequest request = new ChannelListRequest(channelStore.getBouquetSelection().getFirst(),
                channelStore.getBouquetSelection().getSecond(), channelStore.isSmartSwap());

        tvServices.getChannelList(request, new ChannelListCallback(this, requireFavourites));
    }
}
