/*
 * Runs one analytics session in order: start, event24, the stored value as page referrer, then
 * end.
 */
package com.welravel.android.tracking;

final class TrackEvent24 implements Runnable {
	private String value;

	TrackEvent24(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event24");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
