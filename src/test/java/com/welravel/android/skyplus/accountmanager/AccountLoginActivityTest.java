/*
 * Checks the OAuth login screen. It loads the authorise URL in its WebView, and when a redirect
 * URL is passed to the WebView client, the activity finishes. An account token is stored only when
 * the redirect fragment carries access_token. The stored account also holds user data, and
 * clearing the token removes the account and reports the result through a callback delivered on
 * the main looper.
 */
package com.welravel.android.skyplus.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welravel.android.skyplus.accountmanager.callbacks.RemoveAccountCallback;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    /**
     * Builds the activity, checks that its first content child is a WebView showing the authorise
     * URL, then passes the redirect to the client; a true return means the client handles the URL
     * instead of the WebView loading it.
     */
    private AccountLoginActivity logIn(String redirect) {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Suggestion.getUrlManager().getAuthoriseUrl(), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        return activity;
    }

    @Test
    public void theOAuthRedirectStoresTheTokenOnAnAccountUntilSignOut() {
        // The token and its expiry arrive in the URL fragment after '#', not in the query.
        AccountLoginActivity activity = logIn("tvapp://auth#access_token=abc123&expires_in=3600");
        assertTrue(activity.isFinishing());

        CustomAccountManager accounts = new CustomAccountManager(activity);
        assertTrue(accounts.isOAuthTokenStored());
        accounts.setUserData("OnDemandRules", "{\"rules\":[]}");
        assertEquals("{\"rules\":[]}", accounts.getUserData("OnDemandRules"));

        final List<Boolean> removed = new ArrayList<Boolean>();
        accounts.clearStoredOAuthToken(activity, new RemoveAccountCallback() {
            @Override
            public void accountRemoveRequestCompleted(boolean completed) {
                removed.add(completed);
            }
        });
        // Removal completes asynchronously, so the looper is idled before the callback's result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, removed.size());
        assertTrue(removed.get(0));
        assertFalse(accounts.isOAuthTokenStored());
        // User data lives on the account, so removing the account also drops OnDemandRules.
        assertEquals(null, accounts.getUserData("OnDemandRules"));
    }

    @Test
    public void aRedirectWithoutATokenAddsNoAccount() {
        // A fragment with only an error still finishes the screen.
        AccountLoginActivity activity = logIn("tvapp://auth#error=access_denied");

        assertTrue(activity.isFinishing());
        assertFalse(new CustomAccountManager(activity).isOAuthTokenStored());
    }
}
