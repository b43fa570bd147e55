/*
 * Reduces a sign-in outcome to a boolean for a BooleanResultCallback. The answer is true only when
 * sign-in succeeds and the result is mobile enabled, and false in every other case.
 */
package com.welravel.android.skyplus.component.signin;

import android.util.Log;

final class BooleanResultListener implements SignInListener {

    private BooleanResultCallback callback;

    BooleanResultListener(SignInManagerImpl signInManager, BooleanResultCallback booleanResultCallback)
    {
        callback = booleanResultCallback;
    }

    @Override
    public void onSuccess(SignInResult signInResult) {
        Log.d(SignInManagerImpl.TAG, "result got");
        if (signInResult.isMobileEnabled())
        {
            callback.onResult(true);
        }
        else
            callback.onResult(false);
    }

    @Override
    public void onFailure() {
        Log.d(SignInManagerImpl.TAG, "result got");
        // A failed sign-in is reported as false, the same as an account without the mobile
        // entitlement.
        callback.onResult(false);
    }
}
