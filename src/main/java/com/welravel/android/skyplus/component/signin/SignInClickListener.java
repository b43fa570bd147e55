/*
 * Debounced click listener, created by the view injector, that forwards each accepted tap on the
 * sign-in button to the activity's onSignInClicked.
 */
package com.welravel.android.skyplus.component.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInClickListener extends DebouncingOnClickListener {
    private SignInActivity activity;

    SignInClickListener(SignInActivity$$ViewInjector signInActivity$$ViewInjector, SignInActivity activity1)
    {
        super();
        activity = activity1;
    }

    @Override
    public void doClick(View v)
    {
        activity.onSignInClicked();
    }


}
