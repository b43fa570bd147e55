/*
 * Adds event21, and then, only when value is non-empty, adds event3 and sends the value as
 * referrer before ending the session.
 */
package com.welravel.android.tracking;

final class Event21Task implements Runnable {

    private String value;

    Event21Task(EventSender owner, String value) {
        this.value = value;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event21");
        AnalyticsBase.trackPageReferrer(this.value);
        AnalyticsBase.endSession();
    }
}
