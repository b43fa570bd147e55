/*
 * Ties one genre row to its ChannelTag and, on tap, passes that tag's number to the host listener
 * held by the adapter.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

import android.view.View;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

final class GenreClickListener implements android.view.View.OnClickListener {

    private GenreAdapter adapter;
    private ChannelTag genre;

    GenreClickListener(GenreAdapter adapter, ChannelTag t) {
        this.adapter = adapter;
        this.genre = t;
    }

    public final void onClick(View v) {
        this.adapter.listener.onGenreSelected(this.genre.number);
    }
}
