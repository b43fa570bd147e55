/*
 * Completes a pending connect once the planner is loaded, emitting true to the subscriber that
 * ConnectAction stored on the owner.
 */
package com.welravel.android.skyplus.component.stb;

import com.welravel.android.skyplus.view.ResultCallback;

import util.log.Logger;

final class ConnectedListener implements ResultCallback<Void> {

    private StbConnectAndSync owner;

    ConnectedListener(StbConnectAndSync owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyObservers(Void tag) {
        Logger.log(" Connected notifyUpdate from StbConnectAndSyncModel tag: " + tag);
        // Notifications that arrive before the planner loads are ignored, so the subscriber keeps
        // waiting.
        if (this.owner.model.isPlannerLoaded()) {
            Logger.log(" Planner loaded <<<<");
            this.owner.subscriber.onNext(true);
            this.owner.subscriber.onCompleted();
        }
    }
}
