/*
 * Answers account-framework requests for this app's accounts. Adding an account returns an intent
 * for AccountLoginActivity and does not create the account itself. Token requests only read a
 * token that AccountManager already holds for the account. Every other operation in this class
 * returns null.
 */
package com.welravel.android.skyplus.accountmanager.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welravel.android.skyplus.accountmanager.AccountLoginActivity;

public class CustomAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used to build the login intent and to get the AccountManager for token lookups.
     */
    private final Context context;

    public CustomAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String email, String[] strings, Bundle options) {
        // Returning a bundle that holds KEY_INTENT, rather than an account, makes AccountManager
        // launch the login screen. The third argument goes in the "skyAccount" extra, and the
        // caller's response goes in as well so the login screen receives it.
        Intent accountLoginIntent = new Intent(context, AccountLoginActivity.class);
        accountLoginIntent.putExtra("skyAccount", email);
        accountLoginIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle reply = new Bundle();
        reply.putParcelable(AccountManager.KEY_INTENT, accountLoginIntent);
        return reply;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String s) {
        return null;
    }

    /**
     * No network call or login happens here. peekAuthToken returns only a token already cached for
     * this account and type, and returns null when none is stored. In that case the bundle still
     * carries the account name and type, with a null token.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) {
        AccountManager am = AccountManager.get(context);
        String authToken = am.peekAuthToken(account, authTokenType);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String s) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] accountType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String s, Bundle bundle) {
        return null;
    }
}
