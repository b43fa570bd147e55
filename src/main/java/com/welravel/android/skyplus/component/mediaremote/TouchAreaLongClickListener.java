/*
 * Passes long presses on the touch area to the controller's gesture handler and returns true,
 * consuming the long click.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.view.View;

final class TouchAreaLongClickListener implements View.OnLongClickListener {

	private MediaRemoteController controller;
	
	
	TouchAreaLongClickListener(MediaRemoteController c) {
		controller = c;
	}

	@Override
	public final boolean onLongClick(View v) {
		controller.gestureHandler.onLongClick(v);
		return true;
	}
}
