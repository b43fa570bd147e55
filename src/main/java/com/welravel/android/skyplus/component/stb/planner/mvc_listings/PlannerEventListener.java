package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerEventListener implements  ResultCallback {

	private ListingsController planner;

	/**
	 * @param planner
	 */
	PlannerEventListener(ListingsController planner) {
		super();
		this.planner = planner;
	}

	/**
	 * Forwards every event-manager result to the controller as STB_EVENT_MANAGER_UPDATE, ignoring
	 * the payload.
	 */
	@Override
	public final void notifyObservers(Object unused) {
		// notify the overall view of the event update
		planner.notifyObserver(PlannerUpdateType.STB_EVENT_MANAGER_UPDATE);
	}
	
}
