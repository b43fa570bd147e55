/*
 * Binds the fragment's listView field to the view with id android:id/list found through the
 * finder, and clears that field again on reset.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AddFavouritesFragment$$ViewInjector<T extends AddFavouritesFragment> implements ButterKnife.Injector<T> {

    public void inject(final Finder finder, final T target, Object source) {
        // The lookup is required, so a source without that id fails, naming the field in its
        // message.
        target.listView = finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field \'listView\'"), android.R.id.list, "field \'listView\'");
    }

    public void reset(T target) {
        target.listView = null;
    }
}
