/*
 * Records event96 in one analytics session, stores the data key in tracker variable 13, then
 * passes the data value as page referrer before ending.
 */
package com.welravel.android.tracking;

final class TrackEvent96 implements Runnable {
	private String dataKey;
	private String dataValue;

	TrackEvent96(EventSender sender, String dataKey, String dataValue) {
		super();
		this.dataKey = dataKey;
		this.dataValue = dataValue;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event96");
		AnalyticsBase.getTracker().setVariable(13, this.dataKey);
		AnalyticsBase.trackPageReferrer(this.dataValue);
		AnalyticsBase.endSession();
	}
}
