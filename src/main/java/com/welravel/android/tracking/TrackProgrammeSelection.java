/*
 * Starts a session, tracks a page named by the value, copies the value into tracker property 25
 * and variable 26, then flushes.
 */
package com.welravel.android.tracking;

final class TrackProgrammeSelection implements Runnable {
	private String value;

	TrackProgrammeSelection(ProgrammeTracker tracker, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		AnalyticsBase.trackPage(this.value, null, null, null);
		AnalyticsBase.getTracker().setProperty(25, this.value);
		AnalyticsBase.getTracker().setVariable(26, this.value);
		AnalyticsBase.flush();
	}
}
