package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

/**
 * Class that enumerates the types of update possible
 *
 */
public enum PlannerUpdateType {
	/**
	 * Type requires an images update
	 */
	IMAGE_UPDATE,
	/**
	 * Type requires an database update
	 */
	DB_UPDATE,
	/**
	 * Type requires an overall update from the event manager update
	 */
	STB_EVENT_MANAGER_UPDATE
}
