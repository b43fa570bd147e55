/*
 * Reacts to connectivity broadcasts for the planner listings activity. With Wi-Fi up and no last
 * box, it marks a box search pending, restarts discovery and, for a non-cached planner, shows the
 * second filter button. With a last box and a non-cached planner, it selects filter 0 and hides
 * that button. With Wi-Fi down, it either keeps the screen and flags the filter active, when the
 * connection-state check passes, or sends the user to connect-and-sync.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

import util.log.Logger;

public final class WifiStateReceiver extends BroadcastReceiver {
	private final NetworkUtils connectivityHelper;
	private PlannerListingsActivity activity;

	public WifiStateReceiver(final PlannerListingsActivity aActivity) {
		connectivityHelper = new NetworkUtils();
		activity = aActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		final boolean networkState = NetworkUtils.isWifiConnected(context);
		if (networkState == true) {
			boolean triggerPlay = Suggestion.getConnectAndSyncManager().isNoLastBox();
			if (triggerPlay == true) {

				// This is set before discovery restarts because the box-found listener acts only
				// while the flag is set, and it clears the flag itself.
				activity.boxSearchPending = true;
				Suggestion.getConnectAndSyncManager().restartDiscovery();
				Logger.log("Discovering boxes now !!!");
				
				if (!Suggestion.getConnectAndSyncManager().isCachedPlanner()) 
					activity.plannerPresenter.showSecondButton();
				
				
			} else if (!Suggestion.getConnectAndSyncManager().isCachedPlanner()) {
				activity.controller.selectFilter(0);
				activity.plannerPresenter.hideSecondButton();
				
			}

		} else {
			Logger.log("Wifi disconnected");
			boolean textReset = Suggestion.getAppComponent().getStbCommands().updateConnectionState();

			if (textReset) {

				activity.plannerPresenter.updateFilterSelection();

				activity.plannerPresenter.getSelectedFilter();

				activity.plannerPresenter.setFilterActive(true);

				
				if (!Suggestion.getConnectAndSyncManager().isCachedPlanner()) 
					activity.plannerPresenter.showSecondButton();
				
			
			}
			else {
				
				// CLEAR_TOP drops the activities above an existing connect-and-sync instance
				// instead of stacking another one.
				Intent i = new Intent(activity, StbConnectAndSyncActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
				
			}
			
			
		}
	}
}
