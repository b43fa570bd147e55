/*
 * Starts a session on run, records event27, sends the stored value as referrer, and ends the
 * session.
 */
package com.welravel.android.tracking;

final class TrackEvent27 implements Runnable {
	private String value;

	TrackEvent27(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event27");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
