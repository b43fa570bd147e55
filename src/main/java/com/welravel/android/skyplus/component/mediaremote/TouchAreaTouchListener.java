/*
 * Passes every touch on the touch area to the gesture handler and returns false. The view then
 * still processes the event itself, including the long-press detection that reaches
 * TouchAreaLongClickListener.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.view.MotionEvent;
import android.view.View;

final class TouchAreaTouchListener implements View.OnTouchListener {

	private MediaRemoteController controller;

	
	TouchAreaTouchListener(MediaRemoteController c) {
		controller = c;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		controller.gestureHandler.onTouch(v, event);
		return false;
	}

}
