/*
 * Handles the favourites reply that follows a successful sign-in, and every path ends the loading
 * flow by launching the target or showing the sign-in error. The SignInResult is kept so its OAuth
 * token can be passed to the launched screen.
 */
package com.welravel.android.skyplus.component.tvguide.channellistloader;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesGetResponse;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;

final class FavouritesResponseCallback implements ServiceCallback {
    private ChannelListPresenter presenter;
    private SignInResult signInResult;

    FavouritesResponseCallback(ChannelListPresenter presenter, SignInResult result) {
        this.presenter = presenter;
        this.signInResult = result;
    }

    @Override
    public final void onSuccess(Object response) {
        ChannelFavouritesGetResponse response1 = (ChannelFavouritesGetResponse) response;

        new StringBuilder("onSuccess: ").append(response1.getErrorCode());

        // Error code 0 saves the favourites as the channel order and then launches. A 401 when
        // favourites are required clears the stored token and reports a sign-in error. Any other
        // code, including 401 with favourites optional, launches without saving.
        if (response1.getErrorCode() == 0) {
            presenter.favouritesStore.saveChannelOrder(response1.getFavourites());
            presenter.view.launchTarget(signInResult.getOAuthToken());
		} else if (response1.getErrorCode() == 401 && presenter.requireFavourites) {
            Suggestion.getSignInManager().clearStoredToken(presenter.activity);
            presenter.view.showSignInError();
        } else {
            presenter.view.launchTarget(signInResult.getOAuthToken());
        }
    }

    @Override
    public final void onError() {
        // A failed request still launches with the token, without saving favourites.
        presenter.view.launchTarget(signInResult.getOAuthToken());
    }

}
