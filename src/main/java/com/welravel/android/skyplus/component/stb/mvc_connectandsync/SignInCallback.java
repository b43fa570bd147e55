/*
 * Receives the result of the sign-in check that startPlannerSync starts, stores it with the box
 * service and re-runs the state machine. Discovery starts only when the resulting state is
 * SEARCHING_FOR_STB, PLANNER_LOADING_COMPLETED or CACHED_PLANNER. Any state other than
 * SEARCHING_FOR_STB is also logged.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import com.welravel.android.skyplus.component.signin.BooleanResultCallback;
import com.welravel.android.skyplus.helpers.Suggestion;
import util.log.Logger;

final class SignInCallback implements BooleanResultCallback {

    private ConnectAndSyncModel model;

    SignInCallback(ConnectAndSyncModel model) {
        this.model = model;
    }

    @Override
    public final void onResult(boolean result) {
            Suggestion.getStbService().setSignedIn(result);
            this.model.runStateMachine();
            Logger.log("startup() : connection state is :" + this.model.state);
            if (this.model.state == ConnectionState.SEARCHING_FOR_STB || this.model.state == ConnectionState.PLANNER_LOADING_COMPLETED || this.model.state == ConnectionState.CACHED_PLANNER) {
                Logger.log("startup() : Discovering boxes now ");
                this.model.startDiscovery();
            }

            if (this.model.state != ConnectionState.SEARCHING_FOR_STB) {
                Logger.log("Discovery NOT starting becasue state is NOT SEARCHING !!!" + this.model.state);
            }
    }
}
