/*
 * Reacts to connectivity broadcasts. The first broadcast that finds Wi-Fi connected starts the
 * planner sync if the planner isn't ready; later broadcasts with Wi-Fi only refresh state. A
 * broadcast without Wi-Fi clears the flag, so the next connection counts as new again.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.log.Logger;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * Handles network and box discovery depending on wifi connection status.
 */
public final class WifiReceiver extends BroadcastReceiver {
	/**
	 * True after Wi-Fi was seen connected; reset by any broadcast that finds it disconnected.
	 */
	private boolean receivedWifi = false;

	public WifiReceiver(StbConnectAndSyncActivity stbConnectAndSyncActivity) {

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!receivedWifi) {
			NetworkUtils networkUtils = new NetworkUtils();
			if (networkUtils.isWifiConnected(context)) {
				Logger.log("Wifi connection exists!!!");
				receivedWifi = true;

				if (!Suggestion.getConnectAndSyncManager().isPlannerReady()) {
					Suggestion.getConnectAndSyncManager().startPlannerSync(true);
					Logger.log("Discovering boxes now !!!");
				}
				// A sync already registered starts nothing, so the screen is redrawn for the Wi-Fi.
				Suggestion.getConnectAndSyncManager().refreshState();
				return;
			}
		} else if (new NetworkUtils().isWifiConnected(context)) {
			Suggestion.getConnectAndSyncManager().refreshState();
			return;
		}
		// Reached only when Wi-Fi is not connected, from either branch.
		receivedWifi = false;
		Suggestion.getConnectAndSyncManager().refreshState();
	}
}
