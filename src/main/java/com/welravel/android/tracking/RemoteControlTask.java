/*
 * Records the remotecontrol page at the top level of the base path, then flushes.
 */
package com.welravel.android.tracking;

final class RemoteControlTask implements Runnable {

    RemoteControlTask(RemoteControlTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("remotecontrol", null, null, null);

        AnalyticsBase.flush();
    }
}
