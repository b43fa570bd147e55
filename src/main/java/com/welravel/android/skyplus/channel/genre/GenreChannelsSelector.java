/*
 * Expands a genre into the stream of repository channels in it. getNextGenreFirstChannelId
 * flat-maps the chosen genre through this and keeps the first channel.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.Observable;
import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.shared.guide.ChannelTag;

final class GenreChannelsSelector implements Func1<ChannelTag, Observable<Channel>> {

    private ChannelManager channelManager;

    GenreChannelsSelector(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public final Observable<Channel> call(ChannelTag genre) {
        // The output follows getChannels order, so that list's order decides which channel counts
        // as first.
        return Observable.from(channelManager.repository.getChannels()).filter(new ChannelGenreMatcher(this, genre));

    }
}
