package com.welravel.android.skyplus.component.stb;

import com.welravel.android.skyplus.view.ResultCallback;

final class ConnectedListener implements ResultCallback<Void> {

    private StbConnectAndSync owner;

    ConnectedListener(StbConnectAndSync owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyUpdate(Void tag) {
        c.a.a_2.a(" Connected notifyUpdate from StbConnectAndSyncModel tag: " + tag);
        if (this.owner.model.isPlannerLoaded()) {
            c.a.a_2.a(" Planner loaded <<<<");
        }
        // Emits true and completes on any update, whether or not the planner has loaded.
        this.owner.subscriber.a(true);
        this.owner.subscriber.a();
    }
}
