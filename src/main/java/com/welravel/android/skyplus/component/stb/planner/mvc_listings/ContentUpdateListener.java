/*
 * Observes the session data source. On each notification it refreshes the presenter's cached
 * planner booking id and restyles the filter-bar selection, ignoring the argument it is passed.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.view.ResultCallback;

final class ContentUpdateListener implements ResultCallback {
	private PlannerListingsPresenter presenter;

	ContentUpdateListener(PlannerListingsPresenter plannerListingsPresenter) {
		presenter = plannerListingsPresenter;
	}

	@Override
	public final void notifyObservers(Object aUdn) {
		presenter.cacheKey = presenter.dataSource.getPlannerBookingId();
		presenter.controller.updateFilterSelection();
	}
}
