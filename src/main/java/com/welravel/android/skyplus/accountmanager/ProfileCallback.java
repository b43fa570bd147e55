package com.welravel.android.skyplus.accountmanager;

import com.welravel.android.skyplus.accountmanager.callbacks.AccountCallback;
import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands on the fetched profile with the token it was fetched with. A token the service refuses
 * (401) is dropped, so the next sign-in opens the login screen again.
 */
final class ProfileCallback implements Callback<SkyAccount> {

    private final CustomAccountManager manager;
    private final String oAuthToken;
    private final AccountCallback callback;

    ProfileCallback(CustomAccountManager manager, String oAuthToken, AccountCallback callback) {
        this.manager = manager;
        this.oAuthToken = oAuthToken;
        this.callback = callback;
    }

    @Override
    public void success(SkyAccount account, Response response) {
        account.setOAuthToken(oAuthToken);
        callback.onAccountReceived(account);
    }

    @Override
    public void failure(RetrofitError error) {
        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
            manager.accountManager.invalidateAuthToken(CustomAccountManager.ACCOUNT_TYPE, oAuthToken);
        }
        callback.accountRequestFailed();
    }
}
