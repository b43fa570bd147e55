/*
 * States PinchCollapseTouchListener moves through while it tracks a two-finger pinch.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

enum GestureState {
	NORMAL, MOVE_WITH_TWO_FINGERS_DOWN, COLLAPSE_ACTION_PENDING, COLLAPSE_ACTION_COMPLETED
}
