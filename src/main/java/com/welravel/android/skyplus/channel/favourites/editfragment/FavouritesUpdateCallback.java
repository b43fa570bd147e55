/*
 * Receives the outcome of a favourites replace request; success and error are both ignored, and
 * the constructor argument is not stored.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;

final class FavouritesUpdateCallback implements ServiceCallback {

    FavouritesUpdateCallback(FavouritesUpdater favouritesUpdater) {
    }

    @Override
    public final void onSuccess(Object item) {

    }

    @Override
    public final void onError() {

    }
}
