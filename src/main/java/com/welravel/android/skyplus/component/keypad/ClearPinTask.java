/*
 * Timeout task from PinEntryDialog that empties the PIN boxes and ends loading so another PIN can
 * be typed.
 */
package com.welravel.android.skyplus.component.keypad;

final class ClearPinTask implements Runnable {

    private PinEntryDialog dialog;

    ClearPinTask(PinEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.clearDigits();
        dialog.setLoading(false);
    }
}
