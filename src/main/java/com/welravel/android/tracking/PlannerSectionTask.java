/*
 * Records a planner page named by subSection, sends the day count as text to b under 14, and
 * flushes. PlannerAllTask does the same with the fixed page name all.
 */
package com.welravel.android.tracking;

final class PlannerSectionTask implements Runnable {

    private int           days;
    private String        subSection;

    PlannerSectionTask(PlannerTracker owner, String subSection, int days) {
        this.subSection = subSection;
        this.days = days;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage(this.subSection, "planner", null, null);

        AnalyticsBase.getTracker().b(14, String.valueOf(this.days));

        AnalyticsBase.flush();
    }
}
