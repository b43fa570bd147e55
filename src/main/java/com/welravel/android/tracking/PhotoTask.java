/*
 * Records the photo page at the top level of the base path, then flushes.
 */
package com.welravel.android.tracking;

final class PhotoTask implements Runnable {

    PhotoTask(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("photo", null, null, null);
        AnalyticsBase.flush();
    }
}
