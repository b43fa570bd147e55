/*
 * Binds the sign-in screen's two buttons to SignInActivity click handlers. inject looks up each
 * button by id, failing with the quoted method name when the view is missing, and attaches a
 * debounced listener that calls back into the target. reset does nothing.
 */
package com.welravel.android.skyplus.component.signin;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class SignInActivity$$ViewInjector<T extends SignInActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'onSignInClicked'");
    view.setOnClickListener(new SignInClickListener(this, target));
    view = finder.findRequiredView(source, R.id.signin_use_without_button, "method 'onUseWithoutClicked'");
    view.setOnClickListener(new UseWithoutClickListener(this, target));
  }

  @Override public void reset(T target) {
  }
}
