package com.welravel.android.skyplus.component.stb.decoder;

/**
 * The enum PlannerRequestMode.
 */
public enum PlannerRequestMode { 
	/** The planner page. */
	PLANNER_PAGE, /** The updated details. */
	UPDATED_DETAILS, /** The planner single item. */
	PLANNER_SINGLE_ITEM, /** The container directory. */
	CONTAINER_DIRECTORY 
}
