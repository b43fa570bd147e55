package com.welravel.android.skyplus.component.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.welravel.android.skyplus.accountmanager.CustomAccountManager;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.ondemand.a.ChannelSelection;

public final class SignInManagerImpl implements SignInManager {

    static final String TAG = SignInManager.class.getSimpleName();
    final Gson gson;

    CustomAccountManager accountManager;
    EpgServiceClient tvServices;
    ChannelSelection onDemandService;

    public SignInManagerImpl(CustomAccountManager accountManager, EpgServiceClient tvServices, ChannelSelection channelSelection) {
        this.accountManager = accountManager;
        this.tvServices = tvServices;
        this.onDemandService = channelSelection;
        gson = new Gson();
    }

    /**
     * Clears the stored OAuth token and turns smart swap off
     */
    @Override
    public void clearStoredToken(Activity activity) {
        accountManager.clearStoredOAuthToken(activity, new LogoutCallback(this));
        // Smart swap is turned off at once, without waiting for token removal to complete.
        onDemandService.setSmartSwap(false);
    }

    /**
     * Attempts to retrieve the current OAuth token.
     *
     * @param callback The callback that will be notified on sign in (see {@link SignInListener})
     */
    @Override
    public void signIn(Activity activity, SignInListener callback) {
        accountManager.getOAuthToken(activity, new AccountCallbackImpl(this, callback,activity));
        // new Handler() binds to the calling thread's Looper, so signIn must run on a thread that
        // has one. The resume timer is cancelled 2400 ms after the request starts, whatever the
        // outcome.
        new Handler().postDelayed(new DelayedSignInAction(this), 2400);
    }

    /**
     * Signs in with the stored token, if any, and reports whether the account is mobile enabled
     */
    @Override
    public void checkSignIn(Activity activity, BooleanResultCallback callback) {
        // Without a stored token this reports false at once, on the calling thread, and makes no
        // request.
        if (accountManager.isOAuthTokenStored()) {
            Log.d(TAG, Thread.currentThread().toString());
            signIn(activity, new BooleanResultListener(this,callback));
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public boolean isSignedIn() {
        // True only means a token is stored; this method does not check it with the server.
        return accountManager.isOAuthTokenStored();
    }

    /**
     * Opens the sign-in screen
     */
    @Override
    public void startSignIn(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }


}
