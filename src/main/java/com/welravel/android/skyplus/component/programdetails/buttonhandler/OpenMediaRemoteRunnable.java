/*
 * Pushes a details update to the owning ButtonHandler's listener and, when playback has started
 * and the remote was requested, opens the media remote screen. The owner's fields are read when
 * run executes, not when the runnable is built.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.content.Intent;

import com.welravel.android.skyplus.component.mediaremote.MediaRemoteActivity;
import com.welravel.android.tracking.AppHelper;

final class OpenMediaRemoteRunnable implements Runnable {
    private ButtonHandler owner;
    private boolean showRemote;
    private int mode;

    OpenMediaRemoteRunnable(ButtonHandler buttonHandler, boolean showRemote, int mode) {
        owner = buttonHandler;
        this.showRemote = showRemote;
        this.mode = mode;
    }

    @Override
    public final void run() {
        owner.detailsListener.onDetailsUpdated(owner.programDetails, showRemote, mode);
        // open the media remote on top of the existing task
        if (owner.playbackStarted) {
            if (showRemote) {
                // setFlags replaces any flags the helper put on the intent, so CLEAR_TOP is the
                // only flag left.
                Intent i = AppHelper.createChannelListIntent(owner.activity, MediaRemoteActivity.class, false);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.activity.startActivity(i);
            }
        }
    }
}
