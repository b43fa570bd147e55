/*
 * Sign-in operations the screens use: opening the sign-in screen, signing in with a stored token,
 * checking sign-in state and clearing the token.
 */
package com.welravel.android.skyplus.component.signin;

import android.app.Activity;

public interface SignInManager {

    public abstract void clearStoredToken(Activity activity);

    public abstract boolean isSignedIn();

    public abstract void signIn(Activity activity, SignInListener callback);

    public abstract void checkSignIn(Activity context, BooleanResultCallback callback);

    public abstract void startSignIn(Activity activity);

}
