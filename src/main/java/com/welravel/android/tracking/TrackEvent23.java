/*
 * Records event23 and then the stored referrer value between starting and ending an analytics
 * session.
 */
package com.welravel.android.tracking;

final class TrackEvent23 implements Runnable {
	private String value;

	TrackEvent23(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event23");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
