/*
 * Receives the channel-list reply for ChannelListPresenter and saves the channels into the
 * presenter's channel store before choosing the next step. A request error shows the general error
 * and goes no further.
 */
package com.welravel.android.skyplus.component.tvguide.channellistloader;

import java.util.List;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class ChannelListCallback implements ServiceCallback {
    private ChannelListPresenter presenter;
    private boolean requireFavourites;

    ChannelListCallback(ChannelListPresenter presenter, boolean requireFavourites) {
        this.presenter = presenter;
        this.requireFavourites = requireFavourites;
    }

    @Override
    public final void onSuccess(Object response) {
        @SuppressWarnings("unchecked")
        List<Channel> response1 = (List<Channel>) response;

        presenter.channelStore.setChannels(response1);

        // Sign-in is skipped only when the user is signed out and favourites are optional.
        // Otherwise the presenter becomes the sign-in listener.
        if (!presenter.favouritesService.isSignedIn() && !requireFavourites) {
            presenter.view.launchTarget("");
        } else {
            presenter.favouritesService.signIn(presenter.activity, presenter);
        }
    }

    @Override
    public final void onError() {
        presenter.view.showGeneralError();
    }


}
