/*
 * Posted 500 ms into showMessage to move the title flipper to its next child, with the fade
 * animations.
 */
package com.welravel.android.skyplus.actionbar;

final class ShowNextRunnable implements Runnable {
    private ActionBarManager actionBarManager;

    ShowNextRunnable(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

    @Override
    public final void run() {
        // Flip to the next view
        this.actionBarManager.friendlyNameFlipper.showNext();
    }
}
