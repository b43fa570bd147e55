/*
 * Binds the fragment's errorMessage and progressBar fields to the views with ids error_message and
 * progress_bar found in the given source, failing through findRequiredView if either is absent,
 * while reset sets both fields back to null.
 */
package com.welravel.ondemand;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class OnDemandFragment$$ViewInjector<T extends OnDemandFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.errorMessage = null;
    target.progressBar = null;
  }
}
