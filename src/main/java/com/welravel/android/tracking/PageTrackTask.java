/*
 * Runnable that opens an analytics session, records pageName under key 45 on the tracker, and then
 * flushes.
 */
package com.welravel.android.tracking;

final class PageTrackTask implements Runnable {

    private String pageName;

    PageTrackTask(ProgrammeTracker programmeTracker, String pageName) {
        this.pageName = pageName;
    }

    @Override
    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.getTracker().b(45, pageName);
        AnalyticsBase.getTracker().a(45, pageName);
        AnalyticsBase.flush();
    }

}
