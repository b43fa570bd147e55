/*
 * Starts sign-in when the showcase login button is clicked, passing the fragment's activity and
 * the fragment itself, which is the SignInListener.
 */
package com.welravel.ondemand;

import android.view.View;

import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * Click handler for OnDemand Showcase login button.
 */
final class ShowcaseLoginClickListener implements View.OnClickListener {

    private ShowcaseLoginFragment loginFragment;

    ShowcaseLoginClickListener(final ShowcaseLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        Suggestion.getSignInManager().signIn(loginFragment.getActivity(), loginFragment);
    }
}
