/*
 * Records the succesful page under the connections section, not under settings/stbconnectivity
 * like the other connectivity tasks.
 */
package com.welravel.android.tracking;

final class SuccessfulTask implements Runnable {

    SuccessfulTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("succesful", "connections", null, null);
        AnalyticsBase.flush();
    }
}
