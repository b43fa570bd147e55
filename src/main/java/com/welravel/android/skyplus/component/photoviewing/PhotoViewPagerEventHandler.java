/*
 * Whenever notified, ignores the event data and has AppHelper.redirectIfStbDisconnected act on the
 * activity using the activity's stbAddress.
 */
package com.welravel.android.skyplus.component.photoviewing;

import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

public final class PhotoViewPagerEventHandler implements ResultCallback {
    private PhotoViewPagerActivity activity;

    public PhotoViewPagerEventHandler(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void notifyObservers(Object eventData) {
        AppHelper.redirectIfStbDisconnected(activity, activity.stbAddress);
    }
}
