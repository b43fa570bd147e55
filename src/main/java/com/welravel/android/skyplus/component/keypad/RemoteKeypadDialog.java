package com.welravel.android.skyplus.component.keypad;

import android.content.DialogInterface;

/**
 * Mirrors the keypad on the box by sending remote key codes through stbService.setChannel.
 */
public class RemoteKeypadDialog extends KeypadDialog {

    protected boolean dismissKeyEnabled = true;

    @Override
    public void onDigitEntered(Integer digit) {
        // digits never exceeds maxDigits, so every press is sent, including one dropped at the
        // limit.
        if (digits.size() <= maxDigits) {
            // remote key codes for the digits start at 58112
            stbService.setChannel(58112 + digit);
        }
    }

    @Override
    public final void onClearPressed() {
        if (pinEntry) {
            // remote key code for clear
            stbService.setChannel(57602);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // PinResultListener clears this flag so that closing after a successful PIN sends no exit
        // key.
        if (dismissKeyEnabled) {
            // remote key code for exit
            stbService.setChannel(57346);
        }
    }
}
