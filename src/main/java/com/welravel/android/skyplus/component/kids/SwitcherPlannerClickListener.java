package com.welravel.android.skyplus.component.kids;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.helpers.Suggestion;

import util.log.Logger;

/**
 * The Class SwitcherPlannerClickListener.
 */
final class SwitcherPlannerClickListener implements View.OnClickListener 
{
	
	/** The switcher. */
	private KidsSwitcherView switcher;

	/**
	 * Instantiates a new switcher planner click listener.
	 *
	 * @param switcherView the kids switcher view
	 */
	SwitcherPlannerClickListener(KidsSwitcherView switcherView) {
		switcher = switcherView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View view) 
	{
		// Skipped when the planner is already the current screen.
		if (!switcher.plannerSelected) 
		{
			// Sync state is read on each tap, so the target can differ from one tap to the next.
			ConnectAndSyncModel connectAndSyncManager = Suggestion.getConnectAndSyncManager();
			Context context = switcher.getContext();
			Intent intent;
			// Open the planner directly once synced, otherwise go through connect and sync first
			if (connectAndSyncManager.isPlannerLoaded()) {
				Logger.debug("getPlannerLaunchIntent() : returning PlannerListingsActivity.class");
				intent = new Intent(context, PlannerListingsActivity.class);
			} else {
				Logger.debug("getPlannerLaunchIntent() : returning StbConnectAndSyncActivity.class");
				intent = new Intent(context, StbConnectAndSyncActivity.class);
			}
			// Both targets get KIDS_PLANNER set to true.
			intent.putExtra("KIDS_PLANNER", true);
			switcher.getContext().startActivity(intent);
		}
	}
}
