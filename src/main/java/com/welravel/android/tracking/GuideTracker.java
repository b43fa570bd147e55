/*
 * Records guide screen views: each public method passes a fixed page name to trackGuidePage, which
 * posts a ScreenTrackTask for it.
 */
package com.welravel.android.tracking;

public final class GuideTracker extends AnalyticsBase {

    public final void trackTvGuide() {
        trackGuidePage("TV Guide");
    }

    public final void trackNowAndNext() {
        trackGuidePage("Now & Next");
    }

    public final void trackSearch() {
        trackGuidePage("Search");
    }

    private void trackGuidePage(String pageName) {
        post(new ScreenTrackTask(this, pageName));
    }
}
