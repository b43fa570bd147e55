/*
 * Turns the outcome of AccountManager.removeAccount into one boolean, so the caller's callback is
 * called once whether the future yields a result or throws.
 */
package com.welravel.android.skyplus.accountmanager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import com.welravel.android.skyplus.accountmanager.callbacks.RemoveAccountCallback;

/**
 * Reports whether the account removal completed.
 */
final class AccountRemovedCallback implements AccountManagerCallback<Boolean> {

    private final RemoveAccountCallback callback;

    AccountRemovedCallback(RemoveAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        boolean removed;
        try {
            removed = future.getResult();
        } catch (Exception e) {
            // Cancellation or an error during removal is reported as not removed instead of being
            // passed up.
            removed = false;
        }
        callback.accountRemoveRequestCompleted(removed);
    }
}
