/*
 * Task posted ten seconds after a fade to the progress view; it runs updateView again.
 */
package com.welravel.android.skyplus.component.mediaremote;

final class StandbyToggleTask implements Runnable {

    private MediaRemoteView view;

    StandbyToggleTask(final MediaRemoteView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateView();
    }
}
