/*
 * Records event74 alone and, like the other media event tasks, ends with endSession.
 */
package com.welravel.android.tracking;

final class Event74Task implements Runnable {

    Event74Task(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event74");
        AnalyticsBase.endSession();
    }
}
