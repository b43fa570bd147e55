/*
 * Callback run when set-top box discovery reports a result. It takes the current device name,
 * falling back to the saved device when that name is null or empty. While the activity still has a
 * box search pending, it opens the connect-and-sync screen for a known box or, once, for a cached
 * planner. Whatever the outcome, it then turns the filter-active flag off.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.Intent;

import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

import util.log.Logger;

final class BoxFoundListener implements ResultCallback {

	private PlannerListingsActivity activity;
	/**
	 * Lets the cached-planner path fire only once per listener; it is cleared together with
	 * boxSearchPending on the first launch.
	 */
	private boolean firstTime;

	private BoxFoundListener(final PlannerListingsActivity aPresenter) {
		activity = aPresenter;
		firstTime = true;
	}

	@Override
	public final void notifyObservers(Object aUdn) {
		Logger.log("notifyUpdate() : Box found count >>>"
				+ activity.appComponent.getStbHelper().getDeviceCount());

		StbSubscriptionManager subscriptionManager = Suggestion.getAppComponent()
				.getStbHelper();

		String currentDeviceUds = subscriptionManager.getCurrentDeviceName();

		if (AppHelper.isNullOrEmpty(currentDeviceUds)) {
			currentDeviceUds = subscriptionManager.getSavedDevice();
		}

		if (currentDeviceUds != null && activity.boxSearchPending == true) {

				ConnectAndSyncModel connectAndSyncManager = Suggestion.getConnectAndSyncManager();
				boolean result = connectAndSyncManager.isCachedPlanner();
				// Example: with an unknown box and a cached planner, the first pending call
				// launches the screen, and later calls need a known box.
				if (connectAndSyncManager.isKnownBox(currentDeviceUds)
						|| (firstTime == true && result == true)) {
					activity.boxSearchPending = false;
					firstTime = false;

					Suggestion.getAppComponent().getStbHelper()
							.onDeviceUrl(currentDeviceUds);
					Intent intent = StbConnectAndSyncActivity
							.createIntent(activity, result);

					activity.startActivity(intent);
			}
		}

		activity.plannerPresenter.setFilterActive(false);

	}
	
	/* default */BoxFoundListener(PlannerListingsActivity mPlannerListingsActivity,
			byte b) {
		this(mPlannerListingsActivity);
	}
}
