/*
 * Whenever notified, ignores the event data and has AppHelper.redirectIfStbDisconnected act on the
 * activity using the activity's screenId.
 */
package com.welravel.android.skyplus.component.photoviewing;

import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

public final class PhotoListEventHandler implements ResultCallback {
    private PhotoListActivity activity;

    public PhotoListEventHandler(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void notifyObservers(Object eventData) {
        AppHelper.redirectIfStbDisconnected(activity, activity.screenId);
    }
}
