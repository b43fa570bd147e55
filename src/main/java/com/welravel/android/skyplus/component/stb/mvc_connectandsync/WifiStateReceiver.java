/*
 * Restarts the connect flow when Wi-Fi settles. Only DISABLED and ENABLED act; transitions are
 * just logged. The state is reset to SEARCHING_FOR_STB, which drops any CONNECTING the state
 * machine would keep. startPlannerSync is then called with the existing planner flag, and it does
 * full setup only if discovery is not registered.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

public final class WifiStateReceiver extends BroadcastReceiver {
    private ConnectAndSyncModel model;

    public WifiStateReceiver(ConnectAndSyncModel model) {
        super();
        this.model = model;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as WIFI_STATE_UNKNOWN, which is only logged.
        int wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
        StringBuilder str = new StringBuilder("******* WIFI state changed to ");
        str.append(ConnectAndSyncModel.wifiStateName(wifiState));
        Log.e("WIFIStateChangeObserver", str.toString());
        if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED) {
            this.model.state = ConnectionState.SEARCHING_FOR_STB;
            this.model.startPlannerSync(this.model.plannerRequested);
        }

    }
}
