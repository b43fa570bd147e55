/*
 * Builds a pipe-joined hero path around the value within one session, sets it as tracker property
 * 15 and variable 7, flushes, then records event6 before ending.
 */
package com.welravel.android.tracking;

final class TrackHeroSelection implements Runnable {
	private String value;

	TrackHeroSelection(ProgrammeTracker tracker, String value) {
		super();
		this.value = value;
	}

	@Override
	public final void run() {
		AnalyticsBase.startSession();
		String heroPath = "hero|" + this.value + "|sky/portal/skyplus/home";
		AnalyticsBase.getTracker().setProperty(15, heroPath);
		AnalyticsBase.getTracker().setVariable(7, heroPath);
		AnalyticsBase.flush();
		AnalyticsBase.trackEvent("event6");
		AnalyticsBase.endSession();
	}
}
