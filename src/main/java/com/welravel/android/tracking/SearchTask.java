/*
 * Records search results without a page. It sends the search text, whether the search came from a
 * suggestion, the total and split result counts, and event56, then flushes.
 */
package com.welravel.android.tracking;

final class SearchTask implements Runnable {

    private int     othersCount;
    private int     plannerCount;
    private String  search;
    private boolean isSuggestion;
    private boolean isOnBox;

    SearchTask(SearchTracker owner, boolean isSuggestion, int othersCount, int plannerCount, boolean isOnBox, String search) {
        this.isSuggestion = isSuggestion;
        this.othersCount = othersCount;
        this.plannerCount = plannerCount;
        this.isOnBox = isOnBox;
        this.search = search;
    }

    public final void run() {
        AnalyticsBase.startSession();

        String searchType = this.isSuggestion ? "Auto Suggest Search" : "String Search";
        // Example: othersCount 5, plannerCount 3 and isOnBox true give resultsCount "8" and
        // splitResults "TVandDemand-5|Planner-3". With isOnBox false the split is just
        // "TVandDemand-5", though the total still counts the planner results.
        String resultsCount = String.valueOf(othersCount + plannerCount);
        String splitResults = "TVandDemand-" + othersCount;

        if (this.isOnBox) {
            splitResults += "|Planner-" + plannerCount;
        }

        AnalyticsBase.getTracker().b(12, "example+");

        AnalyticsBase.getTracker().a(31, "example+");

        AnalyticsBase.getTracker().b(49, this.search);

        AnalyticsBase.getTracker().a(50, this.search);

        AnalyticsBase.getTracker().a(51, searchType);

        AnalyticsBase.getTracker().a(52, splitResults);

        AnalyticsBase.getTracker().b(34, resultsCount);

        AnalyticsBase.trackEvent("event56");

        AnalyticsBase.flush();
    }
}
