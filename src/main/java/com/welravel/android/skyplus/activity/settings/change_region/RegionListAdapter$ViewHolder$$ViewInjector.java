/*
 * Binds a region row's tick view and title text into a ViewHolder by id. The tick is assigned
 * without a cast because its field is a plain View, and reset clears both fields.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.view.View;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class RegionListAdapter$ViewHolder$$ViewInjector<T extends com.welravel.android.skyplus.activity.settings.change_region.RegionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.region_tick, "field 'tick'");
    target.tick = view;
    view = finder.findRequiredView(source, R.id.region_title, "field 'regionTitle'");
    target.regionTitle = finder.castView(view, R.id.region_title, "field 'regionTitle'");
  }

  @Override public void reset(T target) {
    target.tick = null;
    target.regionTitle = null;
  }
}
