/*
 * Records the od page named not connected to the box and flushes, mirroring ConnectedTask.
 */
package com.welravel.android.tracking;

final class NotConnectedTask implements Runnable {

    NotConnectedTask(OnDemandTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("not connected to the box", "od", null, null);

        AnalyticsBase.flush();
    }
}
