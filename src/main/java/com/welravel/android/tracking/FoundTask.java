/*
 * Records the found page under settings/stbconnectivity and sends the number of boxes found as
 * decimal text (for example, 2 becomes "2") before flushing.
 */
package com.welravel.android.tracking;

final class FoundTask implements Runnable {

    private int stbCount;

    FoundTask(ConnectivityTracker owner, int stbCount) {
        this.stbCount = stbCount;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("found", "settings", "stbconnectivity", null);
        AnalyticsBase.getTracker().b(13, String.valueOf(stbCount));
        AnalyticsBase.flush();
    }
}
