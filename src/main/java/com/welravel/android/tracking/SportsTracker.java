/*
 * Queues sports tracking, either for the main sports page or for a page about one named category.
 */
package com.welravel.android.tracking;

public final class SportsTracker extends AnalyticsBase {

    public final void trackSportsCategory(String sportsCategoryName) {
        post(new SportsCategoryTask(this, sportsCategoryName));
    }

    public final void showSports() {
        post(new SportsTask(this));
    }
}
