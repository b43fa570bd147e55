/*
 * Records the search page under settings/stbconnectivity, giving the page path
 * example/portal/exampleplus/settings/stbconnectivity/search, then flushes.
 */
package com.welravel.android.tracking;

final class ConnectivitySearchTask implements Runnable {

    ConnectivitySearchTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("search", "settings", "stbconnectivity", null);
        AnalyticsBase.flush();
    }
}
