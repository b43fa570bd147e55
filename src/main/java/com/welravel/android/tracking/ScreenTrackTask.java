/*
 * Runnable posted by GuideTracker: it opens a session, records pageName through trackPage with the
 * other three arguments null, and then flushes.
 */
package com.welravel.android.tracking;

final class ScreenTrackTask implements Runnable {

    private String pageName;

    ScreenTrackTask(GuideTracker guideTracker, String pageName) {
        this.pageName = pageName;
    }

    @Override
    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage(pageName, null, null, null);
        AnalyticsBase.flush();
    }

}
