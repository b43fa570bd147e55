/*
 * Observer on the playback model: on each playback change it re-resolves the channel, notifies the
 * model's observers, then requests fresh listings.
 */
package com.welravel.android.skyplus.component.mediaremote;

import com.welravel.android.skyplus.view.ResultCallback;

final class ModelRefreshListener implements ResultCallback {

    private MediaRemoteModel model;

    ModelRefreshListener(final MediaRemoteModel model) {
        this.model = model;
    }

    @Override
    public void notifyObservers(final Object source) {
        model.refreshChannelState();
        model.notifyObserver(null);
        model.loadProgrammeList();
    }
}
