/*
 * Observer that the manager registers with the clash manager while resumed; each notification logs
 * and then asks the owning activity to rebuild its options menu.
 */
package com.welravel.android.skyplus.actionbar;

import com.welravel.android.skyplus.view.ResultCallback;

final class ClashObserver implements ResultCallback<Void> {
    private ActionBarManager actionBarManager;

    ClashObserver(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

    @Override
    public final void notifyObservers(Void message) {
        this.actionBarManager.log("notifyUpdate from mClashManagerObserver in ActionBarManager");
        // Rebuild the options menu
        this.actionBarManager.invalidateMenu();
    }
}
