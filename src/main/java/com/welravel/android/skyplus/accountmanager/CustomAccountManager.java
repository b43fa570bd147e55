package com.welravel.android.skyplus.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.welravel.android.skyplus.accountmanager.callbacks.AccountCallback;
import com.welravel.android.skyplus.accountmanager.callbacks.RemoveAccountCallback;
import com.welravel.android.skyplus.accountmanager.centralservices.CentralServiceInterface;
import com.welravel.android.skyplus.helpers.Suggestion;

import retrofit.RestAdapter;

/**
 * Keeps the signed-in user as one AccountManager account of this app's type, holding the OAuth
 * token and the user data. The account is added by AccountLoginActivity through the
 * authenticator; the customer profile is fetched from the central service with the token.
 */
public class CustomAccountManager {

    /** The account type; res/xml/authenticator.xml declares the same. */
    public static final String ACCOUNT_TYPE = "com.welravel.android.skyplus";

    /** The token type; the authenticator hands it to the login screen as the "skyAccount" extra. */
    public static final String AUTH_TOKEN_TYPE = "oauth";

    final AccountManager accountManager;

    public CustomAccountManager(Context context) {
        this.accountManager = AccountManager.get(context);
    }

    /**
     * The first account of this app's type, or null when nobody has signed in.
     */
    final Account getAccount() {
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * Gets the stored token, opening the login screen first when there is none, then fetches the
     * customer profile with it. The callback gets the account with its token, or a failure.
     */
    public void getOAuthToken(Activity activity, AccountCallback callback) {
        if (!isOAuthTokenStored()) {
            accountManager.addAccount(ACCOUNT_TYPE, AUTH_TOKEN_TYPE, null, null, activity,
                    new AccountAddedCallback(this, activity, callback), null);
        } else {
            accountManager.getAuthToken(getAccount(), AUTH_TOKEN_TYPE, null, activity,
                    new AuthTokenCallback(this, callback), null);
        }
    }

    /**
     * Asks the central service for the profile of the token's owner.
     */
    final void requestProfile(String oAuthToken, AccountCallback callback) {
        new RestAdapter.Builder()
                .setEndpoint(Suggestion.getUrlManager().getCustomerService())
                .build()
                .create(CentralServiceInterface.class)
                .getResponse("Bearer " + oAuthToken, new ProfileCallback(this, oAuthToken, callback));
    }

    public boolean isOAuthTokenStored() {
        Account account = getAccount();
        return account != null && accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE) != null;
    }

    /**
     * Drops the token and removes the account with its user data; the callback hears whether the
     * removal completed.
     */
    public void clearStoredOAuthToken(Activity activity, RemoveAccountCallback callback) {
        Account account = getAccount();
        if (account == null) {
            callback.accountRemoveRequestCompleted(true);
            return;
        }
        accountManager.invalidateAuthToken(ACCOUNT_TYPE, accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE));
        accountManager.removeAccount(account, new AccountRemovedCallback(callback), null);
    }

    /**
     * Null when there is no account or no value under the key.
     */
    public String getUserData(String key) {
        Account account = getAccount();
        return account != null ? accountManager.getUserData(account, key) : null;
    }

    /**
     * Ignored when there is no account to hold the value.
     */
    public void setUserData(String key, String value) {
        Account account = getAccount();
        if (account != null) {
            accountManager.setUserData(account, key, value);
        }
    }
}
