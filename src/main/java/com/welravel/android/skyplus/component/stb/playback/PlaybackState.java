/*
 * Kinds of playback that PlaybackModel switches between when it parses the box's current URI.
 */
package com.welravel.android.skyplus.component.stb.playback;

enum PlaybackState {
	UNKNOWN, LIVE_TV, PLANNER_PLAYBACK
}
