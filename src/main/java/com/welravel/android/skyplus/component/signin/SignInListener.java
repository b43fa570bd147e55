/*
 * Receives the outcome of a sign-in attempt: a built SignInResult on success, or a bare failure
 * call.
 */
package com.welravel.android.skyplus.component.signin;

public interface SignInListener {

    void onSuccess(SignInResult signInResult);

    void onFailure();
}
