/*
 * Records the plannerdownload page under settings/stbconnectivity, not under planner, then
 * flushes.
 */
package com.welravel.android.tracking;

final class PlannerDownloadTask implements Runnable {

    PlannerDownloadTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("plannerdownload", "settings", "stbconnectivity", null);

        AnalyticsBase.flush();
    }
}
