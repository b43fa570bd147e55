/*
 * Sends the tab name to b under 56 and to a under 53, then records the planner_tab page under
 * search/tab and flushes, whichever tab was chosen.
 */
package com.welravel.android.tracking;

final class SearchTabTask implements Runnable {

    private String tabName;

    SearchTabTask(SearchTracker owner, String tabName) {
        this.tabName = tabName;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.getTracker().b(56, this.tabName);
        AnalyticsBase.getTracker().a(53, this.tabName);

        AnalyticsBase.trackPage("planner_tab", "search", "tab", null);
        AnalyticsBase.flush();
    }
}
