/*
 * Records the all page under planner, sends the day count as decimal text to b under 14, then
 * flushes.
 */
package com.welravel.android.tracking;

final class PlannerAllTask implements Runnable {

    private int           days;

    PlannerAllTask(PlannerTracker owner, int days) {
        this.days = days;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("all", "planner", null, null);

        AnalyticsBase.getTracker().b(14, String.valueOf(this.days));

        AnalyticsBase.flush();
    }
}
