/*
 * Runs after the stored account token is cleared on logout and flushes the application registry,
 * whether or not the removal succeeded.
 */
package com.welravel.android.skyplus.component.signin;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.accountmanager.callbacks.RemoveAccountCallback;

final class LogoutCallback implements RemoveAccountCallback {

    LogoutCallback(SignInManagerImpl signInManager){

    }

    @Override
    public void accountRemoveRequestCompleted(boolean success) {
        SkyPlusApplication.flushRegistry();
    }
}
