/*
 * Binds the root layout, the time text and the store status text of the time-and-status fragment
 * by id onto the target's fields. Each is a required view cast to its field's type, and reset
 * clears all three.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDetailsTimeAndStatusFragment$$ViewInjector<T extends ProgramDetailsTimeAndStatusFragment> implements Injector<T> {

  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_time_and_channel_layout, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.program_time_and_channel_layout, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.program_time_text_view, "field 'programTimeTextView'");
    target.programTimeTextView = finder.castView(view, R.id.program_time_text_view, "field 'programTimeTextView'");
    view = finder.findRequiredView(source, R.id.program_store_status_view, "field 'storeStatusTextView'");
    target.storeStatusTextView = finder.castView(view, R.id.program_store_status_view, "field 'storeStatusTextView'");
  }

  /**
   * Restores the unbound state that bindProgram's null checks on the time text and the root layout
   * test for.
   */
  @Override public void reset(T target) {
    target.rootView = null;
    target.programTimeTextView = null;
    target.storeStatusTextView = null;
  }
}
