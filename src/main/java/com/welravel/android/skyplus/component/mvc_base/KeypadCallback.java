/*
 * Observer hook: any notification, whatever its qualifier, re-syncs the channel keypad dialog with
 * the current pending-PIN state.
 */
package com.welravel.android.skyplus.component.mvc_base;

import com.welravel.android.skyplus.view.ResultCallback;

final class KeypadCallback implements ResultCallback {

    private RemoteKeypadController owner;

    KeypadCallback(RemoteKeypadController controller) {
        owner = controller;
    }

    @Override
    public final void notifyObservers(Object qualifier) {
        RemoteKeypadController.updateKeypadDialog();
    }
}
