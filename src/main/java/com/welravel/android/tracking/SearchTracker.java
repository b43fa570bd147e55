/*
 * Queues search tracking. Result counts go to SearchTask, tab views pass the tab label to
 * SearchTabTask, and event15 and event55 are recorded alone.
 */
package com.welravel.android.tracking;

public final class SearchTracker extends AnalyticsBase {

    private void trackSearchTab(String tabName) {
        post(new SearchTabTask(this, tabName));
    }

    /**
     * The parameter order differs from SearchTask's constructor, which takes search last.
     */
    public final void trackSearchResults(String search, boolean isSuggestion, int othersCount, int plannerCount, boolean isOnBox) {
        post(new SearchTask(this, isSuggestion, othersCount, plannerCount, isOnBox, search));
    }

    public final void trackEvent55() {
        post(new Event55Task(this));
    }

    public final void showPlannerSearch() {
        trackSearchTab("Planner");
    }

    public final void showTvAndOnDemandSearch() {
        trackSearchTab("TV & On Demand");
    }

    public final void trackEvent15() {
        post(new Event15Task(this));
    }
}
