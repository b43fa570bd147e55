/*
 * Posted 15 seconds after a channel or PIN request, it ends loading so the keypad accepts input
 * again.
 */
package com.welravel.android.skyplus.component.keypad;

final class ResetPromptTask implements Runnable {
    private ChannelKeypadDialog owner;

    ResetPromptTask(ChannelKeypadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setLoading(false);
    }
}
