/*
 * Tracks event78 and then the kept value as page referrer, inside one analytics session.
 */
package com.welravel.android.tracking;

final class TrackEvent78 implements Runnable {
	private String value;

	TrackEvent78(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event78");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
