/*
 * Binds and unbinds the three views of EditFavouritesFragment: inject looks each one up by id in
 * the given source and fails if any is missing, and reset nulls the same fields.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.welravel.android.skyplus.R;

public class EditFavouritesFragment$$ViewInjector<T extends EditFavouritesFragment> implements ButterKnife.Injector<T> {

    public void inject(final Finder finder, final T target, Object source) {
        target.listView = finder.castView((View)finder.findRequiredView(source, android.R.id.list, "field \'listView\'"), android.R.id.list, "field \'listView\'");
        target.emptyView = finder.castView((View)finder.findRequiredView(source, android.R.id.empty, "field \'emptyView\'"), android.R.id.empty, "field \'emptyView\'");
        // The button container is kept as a plain View, so it needs no castView step.
        target.editFavouritesButton = finder.findRequiredView(source, R.id.edit_favourites_button_container, "field \'editFavouritesButton\'");
    }

    public void reset(T target) {
        target.listView = null;
        target.emptyView = null;
        target.editFavouritesButton = null;
    }
}
