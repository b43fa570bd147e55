/*
 * Records event37, passes 56 and the text Airings to the tracker's b call, then ends the session
 * without recording a page.
 */
package com.welravel.android.tracking;

final class AiringsTask implements Runnable {

    AiringsTask(DetailsTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event37");
        AnalyticsBase.getTracker().b(56, "Airings");

        AnalyticsBase.endSession();
    }
}
