/*
 * Filter used by getChannelsByGenre to keep the repository channels of one genre code, which are
 * then collected into the returned list.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class GenreChannelPredicate implements Func1<Channel, Boolean> {

    private int genreCode = 0;

    GenreChannelPredicate(ChannelManager genreChannelCollection, int genreCode) {
        this.genreCode = genreCode;
    }

    @Override
    public final Boolean call(Channel channel) {
        boolean match;
        // Code 97 keeps every channel and 99 keeps channels whose isHd is true. Other codes
        // compare as text, so 5 matches "5". Code 98 returns earlier in getChannelsByGenre.
        if (97 == genreCode) {
            match = Boolean.valueOf(true);
        } else if (99 == genreCode) {
            match= Boolean.valueOf(channel.isHd());
        } else {
            match = Boolean.valueOf(channel.getGenreId().equals(String.valueOf(genreCode)));
        }
        return match;
    }
}
