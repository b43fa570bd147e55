/*
 * Records a page under sports named after the category, then flushes. A null name would end the
 * path in the text null, since trackPage does not check pageName.
 */
package com.welravel.android.tracking;

final class SportsCategoryTask implements Runnable {

    private String sportsCategoryName;

    SportsCategoryTask(SportsTracker owner, String sportsCategoryName) {
        this.sportsCategoryName = sportsCategoryName;
    }

    public final void run() {
        AnalyticsBase.startSession();
        
        AnalyticsBase.trackPage(this.sportsCategoryName, "sports", null, null);
        
        AnalyticsBase.flush();
    }
}
