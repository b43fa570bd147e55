package com.welravel.android.tracking;

final class TrackSelection implements Runnable {
	private String value;

	TrackSelection(ProgrammeTracker tracker, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		// The selected value is sent as the page name.
		AnalyticsBase.trackPage(this.value, null, null, null);
		AnalyticsBase.flush();
	}
}
