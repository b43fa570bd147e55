/*
 * Filters channels down to one genre. GenreChannelsSelector applies it to the repository channels
 * to list those in the genre that NextGenreSelector picked.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.shared.guide.ChannelTag;

final class ChannelGenreMatcher implements Func1<Channel, Boolean> {

    private ChannelTag genre;

    ChannelGenreMatcher(GenreChannelsSelector genreChannelsSelector, ChannelTag genre) {
        this.genre = genre;
    }

    @Override
    public final Boolean call(Channel caller) {
        // The comparison is on text, so genre number 5 matches a genre id of "5" but not "05".
        boolean isGenre = caller.getGenreId().equals(String.valueOf(genre.number));
        return isGenre;
    }
}
