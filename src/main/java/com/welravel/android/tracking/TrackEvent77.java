/*
 * Records event77 and then the stored page referrer inside a single analytics session that run
 * opens and closes.
 */
package com.welravel.android.tracking;

final class TrackEvent77 implements Runnable {
	private String value;

	TrackEvent77(EventSender sender, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event77");
		AnalyticsBase.trackPageReferrer(this.value);
		AnalyticsBase.endSession();
	}
}
