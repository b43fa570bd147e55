/*
 * Keeps the channel keypad dialog in step with the set-top box helper's pending-PIN flag. register
 * subscribes an observer and syncs at once, each notification syncs again, and unregister ends the
 * updates.
 */
package com.welravel.android.skyplus.component.mvc_base;

import android.support.v4.app.FragmentManager;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.keypad.ChannelKeypadDialog;
import com.welravel.android.skyplus.helpers.Suggestion;

public class RemoteKeypadController {
    private final KeypadCallback listener;
    private final String tag;

    public RemoteKeypadController() {
        tag = "SKY: " + getClass().getSimpleName();
        listener = new KeypadCallback(this);
    }

    /**
     * While a PIN is pending, it shows the dialog under a fixed tag, or asks an already added one
     * to show its PIN error. Otherwise it dismisses a visible PIN-entry dialog. It needs a current
     * activity.
     */
    public static void updateKeypadDialog() {
        FragmentManager fm = SkyPlusApplication.getCurrentActivity().getSupportFragmentManager();
        ChannelKeypadDialog channelKeypadDialog = (ChannelKeypadDialog) fm.findFragmentByTag("upnp_keypad_dialog_fragment");
        if(Suggestion.getStbDeviceHelper().isPinPending()) {
            if (channelKeypadDialog == null) {
                channelKeypadDialog = ChannelKeypadDialog.newInstance(true);
            }
            if(channelKeypadDialog.isAdded()){
                channelKeypadDialog.showPinErrorIfNeeded();
            } else {
                channelKeypadDialog.show(fm, "upnp_keypad_dialog_fragment");
            }
        } else if (channelKeypadDialog != null && channelKeypadDialog.isPinEntry()) {
            if(channelKeypadDialog.isVisible()) {channelKeypadDialog.dismiss();}
        }
    }

    public void register() {
        Suggestion.getStbDeviceHelper().registerObserver(listener);
        // Syncs right away so a PIN already pending before registration is shown.
        updateKeypadDialog();
    }

    public void unregister() {
        Suggestion.getStbDeviceHelper().removeObserver(listener);
    }
}
