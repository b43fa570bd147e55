/*
 * Wraps each selection in its own Runnable and hands it to the inherited post; trackProgramme
 * sends the section's label, the other methods their raw value.
 */
package com.welravel.android.tracking;

public final class ProgrammeTracker extends AnalyticsBase {
	public final void trackProgramme(NavSection section) {
		String label = section.getLabel();
		this.post(new TrackProgrammeSelection(this, label));
	}

	public final void trackHero(String value) {
		this.post(new TrackHeroSelection(this, value));
	}

	public final void trackSelection(String value) {
		this.post(new PageTrackTask(this, value));
	}
}
