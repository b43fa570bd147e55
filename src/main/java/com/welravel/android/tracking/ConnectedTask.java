/*
 * Records the od page named connected to the box and flushes; NotConnectedTask is its counterpart.
 */
package com.welravel.android.tracking;

final class ConnectedTask implements Runnable {

    ConnectedTask(OnDemandTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("connected to the box", "od", null, null);

        AnalyticsBase.flush();
    }
}
