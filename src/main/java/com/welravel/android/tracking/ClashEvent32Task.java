/*
 * Records the planner clashresolution page together with event32, then flushes. ClashEvent33Task
 * and ClashEvent36Task differ only in the event number.
 */
package com.welravel.android.tracking;

final class ClashEvent32Task implements Runnable {

    ClashEvent32Task(ClashTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("clashresolution", "planner", null, null);
        AnalyticsBase.trackEvent("event32");

        AnalyticsBase.flush();
    }
}
