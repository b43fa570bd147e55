/*
 * Starts a session, adds event15 to the event list and ends the session, recording no page.
 */
package com.welravel.android.tracking;

final class Event15Task implements Runnable {

    Event15Task(SearchTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event15");
        AnalyticsBase.endSession();
    }
}
