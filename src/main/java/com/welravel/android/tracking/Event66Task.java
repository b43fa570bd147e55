/*
 * Records only event66 for on-demand tracking, closing with endSession rather than flush.
 */
package com.welravel.android.tracking;

final class Event66Task implements Runnable {

    Event66Task(OnDemandTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event66");
        AnalyticsBase.endSession();
    }
}
