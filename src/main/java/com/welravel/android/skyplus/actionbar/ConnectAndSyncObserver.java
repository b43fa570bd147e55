/*
 * Observer that the manager registers with the connect-and-sync model while resumed; each
 * notification requests a menu rebuild and then immediately reapplies item visibility to the menu
 * that is currently bound.
 */
package com.welravel.android.skyplus.actionbar;

import com.welravel.android.skyplus.view.ResultCallback;

final class ConnectAndSyncObserver implements ResultCallback<Void> {
    private ActionBarManager actionBarManager;

    ConnectAndSyncObserver(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

    @Override
    public final void notifyObservers(final Void message) {
        this.actionBarManager.log("notifyUpdate from StbConnectAndSyncModel in ActionBarManager");
        // Rebuild the options menu
        this.actionBarManager.invalidateMenu();
        // Update the actionbar bar state
        this.actionBarManager.updateActionBarState();
    }
}
