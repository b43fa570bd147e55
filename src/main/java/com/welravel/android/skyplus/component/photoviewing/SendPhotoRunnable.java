/*
 * Passes the Uri at the activity's currentPosition in intentUris to startShowOnTv. The position is
 * used directly as an index into that list.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.net.Uri;

final class SendPhotoRunnable implements Runnable {
    private PhotoViewPagerActivity activity;

    SendPhotoRunnable(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder("sending photo ");
        sb.append(activity.currentPosition);
        activity.startShowOnTv((Uri) activity.intentUris.get(activity.currentPosition));
    }
}
