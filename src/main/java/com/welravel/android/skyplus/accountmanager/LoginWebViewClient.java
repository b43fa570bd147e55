package com.welravel.android.skyplus.accountmanager;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the login pages in the WebView and hands the OAuth redirect to the login screen.
 */
final class LoginWebViewClient extends WebViewClient {

    private final AccountLoginActivity activity;

    LoginWebViewClient(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(AccountLoginActivity.REDIRECT_URI)) {
            activity.onRedirect(url);
            return true;
        }
        return false;
    }
}
