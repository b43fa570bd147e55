/*
 * Continues a sign-in after AccountManager.addAccount has run the login screen. A future that
 * throws, or an account that still does not exist, fails the request. Otherwise getOAuthToken is
 * called again with the same activity and callback, so the same caller goes through the token and
 * profile steps.
 */
package com.welravel.android.skyplus.accountmanager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;

import com.welravel.android.skyplus.accountmanager.callbacks.AccountCallback;

/**
 * After the login screen has added the account, asks again for its token; a cancelled or failed
 * login fails the request.
 */
final class AccountAddedCallback implements AccountManagerCallback<Bundle> {

    private final CustomAccountManager manager;
    private final Activity activity;
    private final AccountCallback callback;

    AccountAddedCallback(CustomAccountManager manager, Activity activity, AccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // The result bundle is not used. getResult is called only for its exceptions, which
            // AccountManager raises when the login was cancelled or failed.
            future.getResult();
        } catch (Exception e) {
            callback.accountRequestFailed();
            return;
        }
        // A completed future alone does not prove an account exists, and getOAuthToken would open
        // the login screen again if there were none.
        if (manager.getAccount() == null) {
            callback.accountRequestFailed();
        } else {
            manager.getOAuthToken(activity, callback);
        }
    }
}
