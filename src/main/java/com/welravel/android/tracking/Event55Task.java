/*
 * Records event55 alone between startSession and endSession; no page name or channel is set.
 */
package com.welravel.android.tracking;

final class Event55Task implements Runnable {

    Event55Task(SearchTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event55");
        AnalyticsBase.endSession();
    }
}
