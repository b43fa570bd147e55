/*
 * Observer registered by ChannelKeypadDialog while resumed. On any notice in channel mode, it
 * dismisses the dialog once the current channel equals the looked-up channel.
 */
package com.welravel.android.skyplus.component.keypad;

import com.welravel.android.skyplus.view.ResultCallback;

final class ChannelResultListener implements ResultCallback {

    private ChannelKeypadDialog owner;

    ChannelResultListener(ChannelKeypadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyObservers(Object data) {
        if (!owner.pinEntry && owner.channelNumber == owner.stbService.getCurrentChannel()) {
            owner.dismiss();
        }
    }

}
