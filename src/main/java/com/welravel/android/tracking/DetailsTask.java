/*
 * Records a programme details page named after the asset, under the given section with a details
 * subsection. It sends the asset and channel names, then tags the item as planned or linear before
 * flushing.
 */
package com.welravel.android.tracking;

final class DetailsTask implements Runnable {

    private String        assetName;
    private String        section;
    private String        channelName;

    DetailsTask(DetailsTracker owner, String assetName, String section, String channelName) {
        this.assetName = assetName;
        this.section = section;
        this.channelName = channelName;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage(this.assetName, this.section, "details", null);

        AnalyticsBase.getTracker().b(3, assetName);
        AnalyticsBase.getTracker().a(13, assetName);
        AnalyticsBase.getTracker().b(32, channelName);
        AnalyticsBase.getTracker().a(32, channelName);

        // Only the exact section planner gives planned, and any other section, such as tvguide,
        // gives linear; section must not be null here, since equals is called on it.
        String assetType = this.section.equals("planner") ? "planned" : "linear";

        AnalyticsBase.getTracker().b(42, assetType);

        AnalyticsBase.flush();
    }
}
