/*
 * Starts a session, records event95, sets tracker variable 13 to the data key, then sends the data
 * value as page referrer and ends the session.
 */
package com.welravel.android.tracking;

final class TrackEvent95 implements Runnable {
	private String dataKey;
	private String dataValue;

	TrackEvent95(EventSender sender, String dataKey, String dataValue) {
		super();
		this.dataKey = dataKey;
		this.dataValue = dataValue;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackEvent("event95");
		AnalyticsBase.getTracker().setVariable(13, this.dataKey);
		AnalyticsBase.trackPageReferrer(this.dataValue);
		AnalyticsBase.endSession();
	}
}
