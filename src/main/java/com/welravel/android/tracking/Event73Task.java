/*
 * Adds event73 after the session's starting event1, then ends the session without a page.
 */
package com.welravel.android.tracking;

final class Event73Task implements Runnable {

    Event73Task(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event73");
        AnalyticsBase.endSession();
    }
}
