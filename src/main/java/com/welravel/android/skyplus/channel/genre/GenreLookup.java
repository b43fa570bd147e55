/*
 * Resolves a channel's genre id into matching tags from the filtered category list. An id with no
 * tag gives an empty stream, which makes the later first() in getNextGenreFirstChannelId fail.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

final class GenreLookup implements Func1<String, Observable<ChannelTag>> {

    private List<ChannelTag> genres;

    GenreLookup(ChannelManager channelManager, List<ChannelTag> genres) {
        this.genres = genres;
    }

    @Override
    public final Observable<ChannelTag> call(String channelGenreId) {
        return Observable.from(genres).filter(new GenreIdMatcher(this, channelGenreId));
    }
}
