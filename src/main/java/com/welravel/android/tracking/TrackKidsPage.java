/*
 * Starts a session, tracks the page named kids with no extra arguments, then flushes.
 */
package com.welravel.android.tracking;

final class TrackKidsPage implements Runnable {
	TrackKidsPage(KidsTracker tracker) {
		super();
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackPage("kids", null, null, null);
		AnalyticsBase.flush();
	}
}
