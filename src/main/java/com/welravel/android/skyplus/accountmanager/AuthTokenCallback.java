/*
 * Second step of the stored-token path of CustomAccountManager.getOAuthToken. It reads
 * KEY_AUTHTOKEN from AccountManager's result bundle and passes it to requestProfile, whose
 * ProfileCallback later gives the same callback the account or the failure.
 */
package com.welravel.android.skyplus.accountmanager;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import com.welravel.android.skyplus.accountmanager.callbacks.AccountCallback;

/**
 * Takes the stored token from the authenticator's answer and fetches the profile with it; no token
 * fails the request.
 */
final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

    private final CustomAccountManager manager;
    private final AccountCallback callback;

    AuthTokenCallback(CustomAccountManager manager, AccountCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        String token;
        try {
            token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
        } catch (Exception e) {
            // A cancelled or failed request is handled like a missing token, so both end in a
            // single accountRequestFailed.
            token = null;
        }
        if (token == null) {
            callback.accountRequestFailed();
        } else {
            manager.requestProfile(token, callback);
        }
    }
}
