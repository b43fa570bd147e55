/*
 * Runs one connect-and-sync attempt when the observable from StbConnectAndSync is subscribed, and
 * emits a single Boolean. Without Wi-Fi it emits false at once. With Wi-Fi but no known box it
 * emits true at once. Otherwise it starts planner sync and leaves the result to ConnectedListener.
 */
package com.welravel.android.skyplus.component.stb;

import rx.Observable;
import rx.Subscriber;
import util.log.Logger;

import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryModel;

final class ConnectAction implements Observable.OnSubscribe<Boolean> {

    private StbConnectAndSync owner;

    ConnectAction(StbConnectAndSync owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Subscriber<? super Boolean> subscriber) {
        // Stored on the owner so ConnectedListener can emit to it later; a new subscription
        // replaces the previous subscriber.
        this.owner.subscriber = subscriber;

        this.owner.model = Suggestion.getAppComponent().getConnectAndSync();
        this.owner.model.refresh();
        // The listener is registered before sync starts, so a planner that loads during
        // startPlannerSync still emits true and completes.
        this.owner.model.registerObserver(this.owner.listener);

        if (new NetworkUtils().isWifiConnected(StbConnectAndSync.context)) {
            String savedStb;
            // The box in the current session is preferred over the saved one.
            if (Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName() != null) {
                savedStb = Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName();
            } else {
                savedStb = Suggestion.getAppComponent().getStbHelper().getSavedDevice();
            }

            Logger.log("Last connected stb is :" + savedStb);

            if (savedStb != null) {
                StbDiscoveryModel discoveryModel = Suggestion.getAppComponent().getDiscovery();
                // Only a box that isn't already available gets its name set and its connection
                // attempt cleared; planner sync starts in both branches.
                if (!discoveryModel.isAvailableStb(savedStb)) {
                    Logger.log("Wifi exists, Connecting to stb : " + savedStb);
                    discoveryModel.setFriendlyName(savedStb);
                    this.owner.model.clearConnectionAttempt(true);
                } else {
                    Logger.log("Already subscribed to :" + savedStb);
                }

                this.owner.model.startPlannerSync(true);
            } else {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }


        } else {
            Logger.log("No wifi connection found !!");
            subscriber.onNext(false);
            subscriber.onCompleted();
        }

    }
}
