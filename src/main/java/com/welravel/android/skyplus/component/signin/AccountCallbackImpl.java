package com.welravel.android.skyplus.component.signin;

import android.app.Activity;
import android.text.TextUtils;

import com.welravel.android.skyplus.accountmanager.callbacks.AccountCallback;
import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;

/**
 * Completes sign-in once the account arrives, using the OnDemandRules cached in user data when
 * present.
 */
final class AccountCallbackImpl implements AccountCallback {

    private SignInManagerImpl manager;
    private SignInListener listener;
    private Activity activity;

    AccountCallbackImpl(SignInManagerImpl signInManager, SignInListener signInListener, Activity activity1)
    {
        manager = signInManager;
        listener = signInListener;
        activity = activity1;
    }

    /**
     * Called when the account has been received
     *
     * @param skyAccount The details of the user that logged in
     */
    @Override
    public void onAccountReceived(SkyAccount skyAccount)
    {
        String onDemandRulesString = manager.accountManager.getUserData("OnDemandRules");
        OnDemandRules onDemandRules = null;
        // A missing or empty cached value skips gson.fromJson. A null result also falls through to the
        // fetch.
        if (!TextUtils.isEmpty(onDemandRulesString))
            onDemandRules = manager.gson.fromJson(onDemandRulesString, OnDemandRules.class);

        // Only the fetch path, in OnDemandRulesCallback, caches the rules and updates bouquet
        // selection and smart swap.
        if (onDemandRules != null)
            this.listener.onSuccess(new SignInResult(skyAccount,onDemandRules));
        else
            manager.tvServices.getOnDemandRules(new OnDemandRulesCallback(manager,skyAccount,this.listener,activity));

    }

    /**
     * Called when the account request fails
     */
    @Override
    public void accountRequestFailed()
    {
        listener.onFailure();
    }
}
