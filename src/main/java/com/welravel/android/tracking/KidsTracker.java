/*
 * Tracks the kids page by posting a TrackKidsPage task through the inherited post.
 */
package com.welravel.android.tracking;

public final class KidsTracker extends AnalyticsBase {
	public final void trackKids() {
		this.post(new TrackKidsPage(this));
	}
}
