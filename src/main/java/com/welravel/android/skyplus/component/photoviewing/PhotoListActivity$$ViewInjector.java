/*
 * Binds PhotoListActivity's title, select button, view-on-TV container, grid overlay and photo
 * grid from the given source by id. It also sets click listeners on the select and view-on-TV
 * buttons, built from this injector and the target. reset nulls the five view fields but leaves
 * the click listeners on the views.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class PhotoListActivity$$ViewInjector<T extends PhotoListActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoviewing_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.photoviewing_title, "field 'mTitle'");
    // The description string names both the field and the selectButtonClick method, so a missing
    // view reports both bindings.
    view = finder.findRequiredView(source, R.id.photoviewing_multiphoto_select, "field 'mSelectButton' and method 'selectButtonClick'");
    target.mSelectButton = finder.castView(view, R.id.photoviewing_multiphoto_select, "field 'mSelectButton'");
    view.setOnClickListener(
      new SelectButtonClickListener(this, target)
    );
    // These two are kept as plain View fields, so they need no cast step.
    target.mViewOnTvContainer = finder.findRequiredView(source, R.id.photoviewing_view_on_tv_container, "field 'mViewOnTvContainer'");
    target.mGridOverlay = finder.findRequiredView(source, R.id.photoviewing_grid_overlay_container, "field 'mGridOverlay'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.photo_grid, "field 'mGridView'");
    // The view-on-TV button is not stored in any field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.photoviewing_multiphoto_view_on_tv, "method 'viewOnTvButtonClick'");
    view.setOnClickListener(
      new ViewOnTvButtonClickListener(this, target)
    );
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mSelectButton = null;
    target.mViewOnTvContainer = null;
    target.mGridOverlay = null;
    target.mGridView = null;
  }
}
