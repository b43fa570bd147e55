/*
 * Records the albums page with no section, so its channel is the bare base path, then flushes.
 */
package com.welravel.android.tracking;

final class AlbumsTask implements Runnable {

    AlbumsTask(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("albums", null, null, null);
        AnalyticsBase.flush();
    }
}
