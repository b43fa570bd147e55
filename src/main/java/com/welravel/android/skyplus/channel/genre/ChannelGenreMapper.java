/*
 * Maps a channel to its genre id string. In getNextGenreFirstChannelId, this turns the channel
 * found by ChannelIdMatcher into the key that GenreLookup resolves.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class ChannelGenreMapper implements Func1<Channel, String> {

    ChannelGenreMapper(ChannelManager channelManager) {
    }

    @Override
    public final String call(Channel channel) {
        new StringBuilder().append("found channel: ").append(channel.getTitle());
        return channel.getGenreId();
    }
}
