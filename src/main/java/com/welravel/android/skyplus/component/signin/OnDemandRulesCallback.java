/*
 * Handles the on-demand rules fetch made when no cached rules exist. On success it caches the
 * rules as JSON under the user-data key that AccountCallbackImpl reads, builds the SignInResult,
 * and passes its bouquet pair and HD flag to the on-demand service before notifying the listener.
 * On error it clears the stored token and then reports failure.
 */
package com.welravel.android.skyplus.component.signin;

import android.app.Activity;

import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;

final class OnDemandRulesCallback implements ServiceCallback {

    private SignInManagerImpl manager;
    private SkyAccount account;
    /**
     * Package-visible so ClearTokenAfterRulesCallback can report failure to it.
     */
    final SignInListener listener;
    private Activity activity;

    OnDemandRulesCallback(SignInManagerImpl signInManager, SkyAccount skyAccount1, SignInListener signInListener, Activity activity1){
        manager = signInManager;
        account = skyAccount1;
        listener = signInListener;
        activity = activity1;
    }

    @Override
    public void onError() {
        this.manager.accountManager.clearStoredOAuthToken(activity,new ClearTokenAfterRulesCallback(this));
    }

    @Override
    public void onSuccess(Object response) {
        OnDemandRules onDemandRules = (OnDemandRules)response;
        manager.accountManager.setUserData("OnDemandRules", manager.gson.toJson(onDemandRules));
        SignInResult signInResult = new SignInResult(account, onDemandRules);
        manager.onDemandService.saveBouquetSelection(new StringPair(signInResult.getBouquet(), signInResult.getSubBouquet()));
        manager.onDemandService.setSmartSwap(signInResult.isHdEnabled());

        listener.onSuccess(signInResult);
    }
}
