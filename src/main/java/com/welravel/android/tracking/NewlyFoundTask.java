/*
 * Records the newfound page under settings/stbconnectivity and flushes; unlike FoundTask, it sends
 * no box count.
 */
package com.welravel.android.tracking;

final class NewlyFoundTask implements Runnable {

    NewlyFoundTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("newfound", "settings", "stbconnectivity", null);
        AnalyticsBase.flush();
    }
}
