/*
 * Tracks event97, puts the data key into tracker variable 13 and sends the data value as page
 * referrer, all within one analytics session.
 */
package com.welravel.android.tracking;

final class TrackEvent97 implements Runnable {
	private String dataKey;
	private String dataValue;

	TrackEvent97(EventSender sender, String dataKey, String dataValue) {
		super();
		this.dataKey = dataKey;
		this.dataValue = dataValue;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event97");
		AnalyticsBase.getTracker().setVariable(13, this.dataKey);
		AnalyticsBase.trackPageReferrer(this.dataValue);
		AnalyticsBase.endSession();
	}
}
