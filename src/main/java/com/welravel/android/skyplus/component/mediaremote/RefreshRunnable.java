/*
 * Runs refreshControls when posted, letting onActionRequested defer a refresh to the application's
 * main handler.
 */
package com.welravel.android.skyplus.component.mediaremote;

final class RefreshRunnable implements Runnable {

	private MediaRemoteController controller;
	
	RefreshRunnable(MediaRemoteController c) {
		controller = c;
	}

	@Override
	public final void run() {
		controller.refreshControls();
	}

}
