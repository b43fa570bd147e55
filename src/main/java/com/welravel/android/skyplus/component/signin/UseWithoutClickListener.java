/*
 * Debounced click listener, created by the view injector, that forwards each accepted tap on the
 * use-without button to the activity's onUseWithoutClicked.
 */
package com.welravel.android.skyplus.component.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UseWithoutClickListener extends DebouncingOnClickListener {
    private SignInActivity activity;

    UseWithoutClickListener(SignInActivity$$ViewInjector signInActivity$$ViewInjector,SignInActivity activity1)
    {
        super();
        activity = activity1;
    }

    @Override
    public void doClick(View v)
    {
        activity.onUseWithoutClicked();
    }

}
