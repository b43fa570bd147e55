/*
 * Runnable that logs a hide-update message under the adapter's tag, then tells the adapter its
 * data changed so the list redraws.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.util.Log;

final class HideUpdateRunnable implements Runnable {
	private PlannerListAdapter adapter;

	HideUpdateRunnable(final PlannerListAdapter aAdapter) {
		adapter = aAdapter;
	}

	@Override
	public final void run() {
		Log.e(adapter.logTag, "hideUpdateInProgress notifyDataSetChanged");
		adapter.notifyDataSetChanged();
	}
}
