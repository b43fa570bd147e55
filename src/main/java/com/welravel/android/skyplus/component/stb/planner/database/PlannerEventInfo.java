package com.welravel.android.skyplus.component.stb.planner.database;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

public final class PlannerEventInfo {

	public String title;

	/*
	 * Copy of the event's planner properties
	 */
	public PlannerProperties plannerItem;

	/*
	 * Indicate that this is associated with an added, updated or deleted event
	 */
	public PlannerEventType eventType;

	/**
	 * properties may be null, in which case plannerItem and title stay null. Otherwise the title
	 * is the copy's booking reference.
	 */
	public PlannerEventInfo(PlannerEventType eventType, PlannerProperties properties) {
		this.eventType = eventType;
		if (properties != null) {
			plannerItem = properties.copy();
			title = plannerItem.bookingRef;
		}
	}
}
