/*
 * Keeps the genre tags whose number, written as text, equals a channel's genre id. GenreLookup
 * uses it to turn that id into tags.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

final class GenreIdMatcher implements Func1<ChannelTag, Boolean> {

    private String genreId;

    GenreIdMatcher(GenreLookup genreLookup, String genreId) {
        this.genreId = genreId;
    }

    @Override
    public final Boolean call(ChannelTag caller) {
        return genreId.equals(String.valueOf(caller.number));
    }
}
