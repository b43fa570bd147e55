package com.welravel.android.skyplus.channel.genre;

import java.util.List;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

/**
 * Emits the filtered category tags whose number equals the channel's genre id. A genre missing
 * from the filtered list leaves the chain empty.
 */
final class GenreLookup implements b.c.c_2<String, b.a_2<ChannelTag>> {

    private List<ChannelTag> genres;

    GenreLookup(ChannelManager channelManager, List<ChannelTag> genres) {
        this.genres = genres;
    }

    @Override
    public final Object a(Object object) {
        String channelGenreId = (String) object;
        return b.a_2.a(genres).c(new GenreIdMatcher(this, channelGenreId));
    }
}
