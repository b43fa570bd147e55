/*
 * Final step of the showMessage cycle: clears messageShowing so the next showMessage call starts a
 * new flip.
 */
package com.welravel.android.skyplus.actionbar;

final class ResetMessageRunnable implements Runnable {
    private ActionBarManager actionBarManager;

    ResetMessageRunnable(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

	@Override
	public void run() {
		this.actionBarManager.messageShowing = false;
	}
}
