/*
 * Records only event67, opening and closing its own session with no page recorded.
 */
package com.welravel.android.tracking;

final class Event67Task implements Runnable {

    Event67Task(OnDemandTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event67");
        AnalyticsBase.endSession();
    }
}
