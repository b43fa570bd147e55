/*
 * Pending list action applied through the adapter; NONE clears it.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

public enum ListingAction {
	DELETE, ARCHIVE, RESTORE, NONE
}
