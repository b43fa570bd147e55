/*
 * Records the planner clashresolution page and adds event36 before flushing; the event number is
 * what sets it apart from the 32 and 33 tasks.
 */
package com.welravel.android.tracking;

final class ClashEvent36Task implements Runnable {

    ClashEvent36Task(ClashTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("clashresolution", "planner", null, null);
        AnalyticsBase.trackEvent("event36");

        AnalyticsBase.flush();
    }
}
