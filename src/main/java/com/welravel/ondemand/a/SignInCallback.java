/*
 * Turns a sign-in outcome into a ResultCallback answer. Success reports whether the result has a
 * rule for the stored index, and failure reports false.
 */
package com.welravel.ondemand.a;

import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class SignInCallback implements SignInListener {
    private ResultCallback callback;
    private Integer index;

    SignInCallback(ResultCallback callback, Integer index) {
        this.callback = callback;
        this.index = index;
    }

    @Override public void onSuccess(SignInResult result) {
        callback.onResult(result.hasRule(index));
    }

    @Override
    public void onFailure() {
        callback.onResult(false);
    }
}
