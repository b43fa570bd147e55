package com.welravel.android.skyplus.accountmanager;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * The authenticator's login screen: the OAuth authorise page in a WebView. When the page redirects
 * to tvapp://auth#access_token=..., the token is stored on a new account and handed back to the
 * account manager.
 */
public class AccountLoginActivity extends AccountAuthenticatorActivity {

    /** The redirect_uri of the authorise URL. */
    static final String REDIRECT_URI = "tvapp://auth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(Suggestion.getUrlManager().getAuthoriseUrl());
    }

    /**
     * Reads access_token from the redirect's fragment; without one the login failed and the screen
     * closes with no account.
     */
    final void onRedirect(String url) {
        String token = Uri.parse(url.replaceFirst("#", "?")).getQueryParameter("access_token");
        if (token != null) {
            String tokenType = getIntent().getStringExtra("skyAccount");
            if (tokenType == null) {
                tokenType = CustomAccountManager.AUTH_TOKEN_TYPE;
            }
            Account account = new Account(getString(R.string.app_label), CustomAccountManager.ACCOUNT_TYPE);
            AccountManager accountManager = AccountManager.get(this);
            accountManager.addAccountExplicitly(account, null, null);
            accountManager.setAuthToken(account, tokenType, token);

            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            setAccountAuthenticatorResult(result);
        }
        finish();
    }
}
