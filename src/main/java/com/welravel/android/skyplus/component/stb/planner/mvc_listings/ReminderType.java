/*
 * The two reminder kinds, RECORD and REMIND.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

enum ReminderType {
	RECORD, REMIND
}
