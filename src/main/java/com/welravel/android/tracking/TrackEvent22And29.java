/*
 * Records event22 and then event29 in one analytics session, sends the stored value as page
 * referrer, then ends the session.
 */
package com.welravel.android.tracking;

final class TrackEvent22And29 implements Runnable {
	private String value;

	TrackEvent22And29(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event22");
		AnalyticsBase.trackEvent("event29");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
