/*
 * Runs 15 s after startDiscovery. It marks the search as timed out, turns discovery off and
 * refreshes, so the state machine can leave searching.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

final class SearchTimeoutTask implements Runnable {
    private ConnectAndSyncModel model;

    SearchTimeoutTask(ConnectAndSyncModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.searchTimedOut = true;
        this.model.stopDiscovery();
        this.model.refreshState();
    }
}
