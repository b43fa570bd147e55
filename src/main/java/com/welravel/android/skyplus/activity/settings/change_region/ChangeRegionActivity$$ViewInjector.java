/*
 * Binds the activity's views by id once its layout is set. For each id, finder.findRequiredView
 * looks the view up in the source, castView converts it to the field's type, and the result goes
 * into one of the five package-visible fields. The HD and SD buttons also get a
 * DebouncingOnClickListener that calls selectDefinitionQuality with the clicked view. reset sets
 * every bound field back to null.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.view.View;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ChangeRegionActivity$$ViewInjector<T extends com.welravel.android.skyplus.activity.settings.change_region.ChangeRegionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_bar_title, "field 'headerBarTitle'");
    target.headerBarTitle = finder.castView(view, R.id.header_bar_title, "field 'headerBarTitle'");
    view = finder.findRequiredView(source, R.id.region_listview, "field 'regionListView'");
    target.regionListView = finder.castView(view, R.id.region_listview, "field 'regionListView'");
    view = finder.findRequiredView(source, R.id.region_name, "field 'regionNameText'");
    target.regionNameText = finder.castView(view, R.id.region_name, "field 'regionNameText'");
    view = finder.findRequiredView(source, R.id.region_button_hd, "field 'hdButton' and method 'selectDefinitionQuality'");
    target.hdButton = finder.castView(view, R.id.region_button_hd, "field 'hdButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDefinitionQuality(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.region_button_sd, "field 'sdButton' and method 'selectDefinitionQuality'");
    target.sdButton = finder.castView(view, R.id.region_button_sd, "field 'sdButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDefinitionQuality(p0);
        }
      });
  }

  /**
   * Drops the references to the bound views so the target no longer holds them once it is unbound.
   */
  @Override public void reset(T target) {
    target.headerBarTitle = null;
    target.regionListView = null;
    target.regionNameText = null;
    target.hdButton = null;
    target.sdButton = null;
  }
}
