/*
 * Observer on the planner event source that only passes each notification on to the model's
 * observers, without refreshing channel state.
 */
package com.welravel.android.skyplus.component.mediaremote;

import com.welravel.android.skyplus.view.ResultCallback;

final class ModelStopListener implements ResultCallback {

    private MediaRemoteModel model;

    ModelStopListener(final MediaRemoteModel model) {
        this.model = model;
    }

    @Override
    public void notifyObservers(final Object source) {
        model.notifyObserver(null);
    }
}
