/*
 * Posted 3000 ms into showMessage: flips the title back to its previous child, then schedules
 * ResetMessageRunnable 500 ms later, so messageShowing clears 3500 ms after the first call.
 */
package com.welravel.android.skyplus.actionbar;

import android.os.Handler;

final class ShowPreviousRunnable implements Runnable {
    private ActionBarManager actionBarManager;

    ShowPreviousRunnable(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

    @Override
    public final void run() {
        // Flip back, then allow new messages after a short delay
        this.actionBarManager.friendlyNameFlipper.showPrevious();
        new Handler().postDelayed(new ResetMessageRunnable(this.actionBarManager), 500L);
    }
}
