/*
 * Runnable that logs a show-update message under the adapter's tag, then tells the adapter its
 * data changed so the list redraws.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.util.Log;

final class ShowUpdateRunnable implements Runnable {
	private PlannerListAdapter adapter;

	ShowUpdateRunnable(final PlannerListAdapter aAdapter) {
		adapter = aAdapter;
	}

	@Override
	public final void run() {
		Log.e(adapter.logTag, "showUpdateInProgress notifyDataSetChanged");
		adapter.notifyDataSetChanged();
	}
}
