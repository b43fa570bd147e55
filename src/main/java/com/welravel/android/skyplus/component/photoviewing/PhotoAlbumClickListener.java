/*
 * A ResultCallback that ignores the value it is passed. On each notification it calls
 * AppHelper.redirectIfStbDisconnected with the album activity and that activity's screenId.
 */
package com.welravel.android.skyplus.component.photoviewing;

import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

public final class PhotoAlbumClickListener implements ResultCallback {
    private PhotoAlbumActivity activity;

    public PhotoAlbumClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    public final void notifyObservers(Object value) {
        AppHelper.redirectIfStbDisconnected(this.activity, this.activity.screenId);
    }
}
