/*
 * Records a TV guide channel-category page named after the category, and passes the same category
 * to b under 27 and to a under 29 before flushing.
 */
package com.welravel.android.tracking;

final class CategoryTask implements Runnable {

    private String category;

    CategoryTask(ChannelCategoryTracker owner, String category) {
        this.category = category;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage(this.category, "tvguide", null, null);

        AnalyticsBase.getTracker().b(27, this.category);
        AnalyticsBase.getTracker().a(29, this.category);

        AnalyticsBase.flush();
    }
}
