/*
 * ButterKnife binding code that fills TileSwitcherLayout's two button fields by id and clears them
 * again.
 */
package com.welravel.android.skyplus.view;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class TileSwitcherLayout$$ViewInjector<T extends TileSwitcherLayout> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given field description if the id is absent under source.
   * castView then checks that the view can be treated as a Button.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mKidsConfigButton = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(source, R.id.kids_tile_button, "field 'mKidsConfigButton'"), R.id.kids_tile_button, "field 'mKidsConfigButton'");
    target.mSportsTileButton = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(source, R.id.sports_tile_button, "field 'mSportsTileButton'"), R.id.sports_tile_button, "field 'mSportsTileButton'");
  }

  /**
   * Nulls both fields so the layout no longer holds the buttons.
   */
  @Override public void reset(T target) {
    target.mKidsConfigButton = null;
    target.mSportsTileButton = null;
  }
}
