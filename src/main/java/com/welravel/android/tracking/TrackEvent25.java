/*
 * Starts a session, tracks event25, passes the held value as page referrer, and ends the session,
 * all when run.
 */
package com.welravel.android.tracking;

final class TrackEvent25 implements Runnable {
	private String value;

	TrackEvent25(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event25");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
