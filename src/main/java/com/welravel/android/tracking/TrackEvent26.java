/*
 * Records event26 in one analytics session, followed by the stored value as page referrer, then
 * closes the session.
 */
package com.welravel.android.tracking;

final class TrackEvent26 implements Runnable {
	private String value;

	TrackEvent26(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event26");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
