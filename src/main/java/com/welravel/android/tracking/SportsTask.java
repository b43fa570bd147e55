/*
 * Records the top-level sports page, with the path example/portal/exampleplus/sports, then
 * flushes.
 */
package com.welravel.android.tracking;

final class SportsTask implements Runnable {

    SportsTask(SportsTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("sports", null, null, null);
        AnalyticsBase.flush();
    }
}
