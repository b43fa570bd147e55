/*
 * Opens an analytics session, records event22, sends the stored value as page referrer, then ends
 * the session.
 */
package com.welravel.android.tracking;

final class TrackEvent22 implements Runnable {
	private String value;

	TrackEvent22(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event22");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
