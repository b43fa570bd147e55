/*
 * Records the same clashresolution page under planner as ClashEvent32Task, but adds event33 to the
 * event list before flushing.
 */
package com.welravel.android.tracking;

final class ClashEvent33Task implements Runnable {

    ClashEvent33Task(ClashTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("clashresolution", "planner", null, null);
        AnalyticsBase.trackEvent("event33");

        AnalyticsBase.flush();
    }
}
