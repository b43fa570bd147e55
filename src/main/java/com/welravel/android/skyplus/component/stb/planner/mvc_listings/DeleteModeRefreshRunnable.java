/*
 * Runnable that logs a delete-mode message under the adapter's tag, then tells the planner adapter
 * its data set changed so the list redraws.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.util.Log;

final class DeleteModeRefreshRunnable implements Runnable {
	private PlannerListAdapter adapter;

	DeleteModeRefreshRunnable(final PlannerListAdapter aAdapter) {
		adapter = aAdapter;
	}

	@Override
	public final void run() {
		Log.e(adapter.logTag, "setDeleteButtonModeTag notifyDataSetChanged");
		adapter.notifyDataSetChanged();
	}
}
