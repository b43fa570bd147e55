/*
 * Planner-model observer held by the model; each planner update re-runs the state machine and
 * notifies the model's observer.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import com.welravel.android.skyplus.view.ResultCallback;

final class ViewUpdateListener implements ResultCallback {
    private ConnectAndSyncModel model;

    ViewUpdateListener(ConnectAndSyncModel model) {
        this.model = model;
    }

    @Override
    public final void notifyObservers(Object result) {
        this.model.refreshState();
    }
}
