/*
 * Records the planned page under remotecontrol with the asset and channel names, then flushes. It
 * differs from LinearTask only in the page name.
 */
package com.welravel.android.tracking;

final class PlannedTask implements Runnable {

    private String        assetName;
    private String        channelName;

    PlannedTask(RemoteControlTracker owner, String assetName, String channelName) {
        this.assetName = assetName;
        this.channelName = channelName;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("planned", "remotecontrol", null, null);

        // Each name is sent twice, to b and to a, with the asset under 3 and 13 and the channel
        // under 32.
        AnalyticsBase.getTracker().b(3, assetName);
        AnalyticsBase.getTracker().a(13, assetName);
        AnalyticsBase.getTracker().b(32, channelName);
        AnalyticsBase.getTracker().a(32, channelName);

        AnalyticsBase.flush();
    }
}
