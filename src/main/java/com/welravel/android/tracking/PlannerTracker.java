/*
 * Queues planner page tracking with a day count, either for the all view or for a named
 * subsection.
 */
package com.welravel.android.tracking;

public final class PlannerTracker extends AnalyticsBase {

    public final void trackPlannerAll(int days) {
        post(new PlannerAllTask(this, days));
    }

    public final void trackPlannerSection(String subSection, int days) {
        post(new PlannerSectionTask(this, subSection, days));
    }
}
