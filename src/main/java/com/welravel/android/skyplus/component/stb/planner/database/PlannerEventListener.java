/*
 * Callback with a single no-argument notification for planner changes; no event details are passed
 * to the receiver.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

public interface PlannerEventListener {

	public void onPlannerEvent();
}
