/*
 * Binds the title text view and the hd icon of the title fragment by id onto the target; reset
 * clears both fields.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDetailsTitleFragment$$ViewInjector<T extends ProgramDetailsTitleFragment> implements Injector<T> {

  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.program_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.hd_icon, "field 'hdIcon'");
    // The icon field is typed as a plain View, so no cast is needed.
    target.hdIcon = view;
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.hdIcon = null;
  }
}
