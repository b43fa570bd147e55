/*
 * Runnable posted by refreshOnUiThread; it tells the controller's adapter its data changed, which
 * redraws the list.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

final class FilterBarRefreshRunnable implements Runnable {
	private FilterBarController controller;

	FilterBarRefreshRunnable(final FilterBarController aController) {
		controller = aController;
	}

	@Override
	public final void run() {
		controller.adapter.notifyDataSetChanged();
	}

}
