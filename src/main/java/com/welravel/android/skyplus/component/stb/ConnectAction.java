package com.welravel.android.skyplus.component.stb;

import b.l;

import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryModel;

final class ConnectAction implements b.c.b_2<Boolean> {

    private StbConnectAndSync owner;

    ConnectAction(StbConnectAndSync owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        l subscriber = (l) o;
        this.owner.subscriber = subscriber;

        this.owner.model = Suggestion.getAppComponent().getPlannerBlockService();
        this.owner.model.refresh();
        // The listener is registered before sync starts, so a planner update during
        // startPlannerSync still emits true and completes.
        this.owner.model.registerObserver2(this.owner.listener);

        if (new NetworkUtils().isWifiConnected(StbConnectAndSync.context)) {
            String savedStb;
            // A current device name takes priority over the saved device.
            if (Suggestion.getAppComponent().getConnectAndSyncManager().getCurrentDeviceName() != null) {
                savedStb = Suggestion.getAppComponent().getConnectAndSyncManager().getCurrentDeviceName();
            } else {
                savedStb = Suggestion.getAppComponent().getConnectAndSyncManager().getSavedDevice();
            }

            c.a.a_2.a("Last connected stb is :" + savedStb);

            if (savedStb != null) {
                StbDiscoveryModel discoveryModel = Suggestion.getAppComponent().getClashController();
                // setFriendlyName runs only when the box is not yet available; planner sync starts
                // either way.
                if (!discoveryModel.isAvailableStb(savedStb)) {
                    c.a.a_2.a("Wifi exists, Connecting to stb : " + savedStb);
                    discoveryModel.setFriendlyName(savedStb);
                } else {
                    c.a.a_2.a("Already subscribed to :" + savedStb);
                }

                this.owner.model.startPlannerSync(true);
            } else {
                // No known box: completes with true at once, without syncing.
                subscriber.a(true);
                subscriber.a();
            }


        } else {
            c.a.a_2.a("No wifi connection found !!");
            // Without wifi the stream emits false and completes; the listener stays registered
            // until release().
            subscriber.a(false);
            subscriber.a();
        }

    }
}
