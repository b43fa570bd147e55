/*
 * Task posted by the view ten seconds after showing record progress; it restores the record
 * controls.
 */
package com.welravel.android.skyplus.component.mediaremote;

final class HideRecordProgressTask implements Runnable {

    private MediaRemoteView view;

    HideRecordProgressTask(final MediaRemoteView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideRecordProgress();
    }
}
