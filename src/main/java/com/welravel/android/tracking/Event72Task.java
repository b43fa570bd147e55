/*
 * Media event task that adds event72 to the session's event list, then ends the session.
 */
package com.welravel.android.tracking;

final class Event72Task implements Runnable {

    Event72Task(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event72");
        AnalyticsBase.endSession();
    }
}
