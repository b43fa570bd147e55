/*
 * Binds ChannelFavouritesGenreFragment's list view by id from the given source and fails if the
 * view is absent; reset clears that field again.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class ChannelFavouritesGenreFragment$$ViewInjector<T extends ChannelFavouritesGenreFragment> implements ButterKnife.Injector<T> {

    public void inject(final Finder finder, final T target, Object source) {
        target.listView = finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field \'listView\'"), android.R.id.list, "field \'listView\'");
    }

    public void reset(T target) {
        target.listView = null;
    }
}
