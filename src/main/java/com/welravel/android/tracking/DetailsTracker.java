/*
 * Queues details-page tracking. The planner and TV guide methods differ only in the section they
 * pass, and the other two queue tasks that record event37 with different labels.
 */
package com.welravel.android.tracking;

public final class DetailsTracker extends AnalyticsBase {

    /**
     * The argument order changes here, because DetailsTask takes the section before the channel
     * name.
     */
    private void trackDetails(String itemFullName, String channelName, String section) {
        post(new DetailsTask(this, itemFullName, section, channelName));
    }

    public final void showPlannerDetails(String itemFullName, String channelName) {
        trackDetails(itemFullName, channelName, "planner");
    }

    public final void showTvGuideDetails(String itemFullName, String channelName) {
        trackDetails(itemFullName, channelName, "tvguide");
    }

    public final void showMoreLikeThis() {
        post(new MoreLikeThisTask(this));
    }

    public final void showAirings() {
        post(new AiringsTask(this));
    }
}
