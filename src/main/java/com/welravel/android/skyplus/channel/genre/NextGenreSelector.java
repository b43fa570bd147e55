package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import java.util.List;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

/**
 * Moves offset places from the current genre within the filtered genre list.
 */
final class NextGenreSelector implements Func1<ChannelTag, ChannelTag> {

    private List<ChannelTag> genres;
    private int offset;

    NextGenreSelector(ChannelManager channelManager, List<ChannelTag> genres, int directionOffset) {
        this.genres = genres;
        offset = directionOffset;
    }

    @Override
    public final ChannelTag call(ChannelTag currentGenre) {
        int index = genres.indexOf(currentGenre);
        int nextGenreIndex = index + offset;

        // A step landing on genres.size(), on index 0 or below keeps the current genre. With four genres,
        // index 3 plus offset 1 gives 4, so index 3 is returned.
        if (nextGenreIndex == genres.size() || nextGenreIndex <= 0) {
            return genres.get(index);
        } else {
            return genres.get(nextGenreIndex);
        }
    }
}
