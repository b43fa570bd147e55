package com.welravel.android.skyplus.component.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.welravel.android.skyplus.accountmanager.CustomAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInManagerImplTest {

    @Test
    public void withoutAStoredTokenCheckSignInAnswersNoAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignInManagerImpl manager = new SignInManagerImpl(new CustomAccountManager(activity), null, null);
        final List<Boolean> answers = new ArrayList<Boolean>();

        manager.checkSignIn(activity, new BooleanResultCallback() {
            @Override
            public void onResult(boolean enabled) {
                answers.add(enabled);
            }
        });

        assertFalse(manager.isSignedIn());
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }

    @Test
    public void aStoredTokenCountsAsSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager accounts = AccountManager.get(activity);
        Account account = new Account("viewer", CustomAccountManager.ACCOUNT_TYPE);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, CustomAccountManager.AUTH_TOKEN_TYPE, "token");

        assertTrue(new SignInManagerImpl(new CustomAccountManager(activity), null, null).isSignedIn());
    }
}
