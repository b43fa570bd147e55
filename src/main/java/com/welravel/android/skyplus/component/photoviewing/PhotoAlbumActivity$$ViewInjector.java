/*
 * Binds the two views PhotoAlbumActivity needs: each is looked up by id in the given source and
 * cast into the matching field. findRequiredView fails when an id is missing from the layout.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class PhotoAlbumActivity$$ViewInjector<T extends PhotoAlbumActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoviewing_empty_text, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.photoviewing_empty_text, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'mAlbumView'");
    target.mAlbumView = finder.castView(view, R.id.photo_grid, "field 'mAlbumView'");
  }

  /**
   * Clears both view fields so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.mEmptyView = null;
    target.mAlbumView = null;
  }
}
