/*
 * Records the help page under settings/stbconnectivity and flushes, sending no extra values.
 */
package com.welravel.android.tracking;

final class HelpTask implements Runnable {

    HelpTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("help", "settings", "stbconnectivity", null);
        AnalyticsBase.flush();
    }
}
