/*
 * Posted by ChannelKeypadDialog when a typed number matches no channel, it hides the progress bar
 * and shows the channel error prompt.
 */
package com.welravel.android.skyplus.component.keypad;

import com.welravel.android.skyplus.R;

final class ChannelErrorTask implements Runnable {
    private ChannelKeypadDialog owner;

    ChannelErrorTask(ChannelKeypadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setLoading(false);
        owner.showErrorPrompt(R.string.keypad_channel_popup_error_prompt);
    }
}
