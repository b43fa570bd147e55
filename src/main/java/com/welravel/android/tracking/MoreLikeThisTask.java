/*
 * Records event37 and passes the label More Like This to b under 56; AiringsTask does the same
 * with Airings.
 */
package com.welravel.android.tracking;

final class MoreLikeThisTask implements Runnable {

    MoreLikeThisTask(DetailsTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event37");
        AnalyticsBase.getTracker().b(56, "More Like This");

        AnalyticsBase.endSession();
    }
}
