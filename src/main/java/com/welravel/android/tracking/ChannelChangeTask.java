/*
 * Records the channelchange page under the remotecontrol section and flushes, sending no other
 * values.
 */
package com.welravel.android.tracking;

final class ChannelChangeTask implements Runnable {

    ChannelChangeTask(RemoteControlTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("channelchange", "remotecontrol", null, null);

        AnalyticsBase.flush();
    }
}
