/*
 * Runs 5 s after runStateMachine starts a connect. If the state is still CONNECTING, the connect
 * is dropped and the state is reset to SEARCHING_FOR_STB. The state machine then runs again and
 * may retry the saved box.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.util.Log;

final class ConnectTimeoutTask implements Runnable {
    private ConnectAndSyncModel model;

    ConnectTimeoutTask(ConnectAndSyncModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        // Cleared first, so the rerun below can arm a fresh timeout if it connects again.
        this.model.connectTimeoutPending = false;
        if (this.model.state == ConnectionState.CONNECTING) {
            Log.e(this.model.logTag, "Still in CONNECTING state after connection time out; resetting to SEARCHING");
            this.model.boxRegistry.disconnect();
            this.model.state = ConnectionState.SEARCHING_FOR_STB;
            this.model.notifyObserver(null);
        }

        this.model.runStateMachine();
    }
}
