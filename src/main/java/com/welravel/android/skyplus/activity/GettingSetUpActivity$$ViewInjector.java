/*
 * Butter Knife view binding for GettingSetUpActivity: inject fills headerBarTitle from the view
 * tree and reset clears it.
 */
package com.welravel.android.skyplus.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

/**
 * Binds the header title view to the activity's field.
 */
public class GettingSetUpActivity$$ViewInjector<T extends GettingSetUpActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field named in its message when the layout lacks this id;
    // castView then gives the view the field's type.
    view = finder.findRequiredView(source, R.id.header_bar_title, "field 'headerBarTitle'");
    target.headerBarTitle = finder.castView(view, R.id.header_bar_title, "field 'headerBarTitle'");
  }

  @Override public void reset(T target) {
    target.headerBarTitle = null;
  }
}
