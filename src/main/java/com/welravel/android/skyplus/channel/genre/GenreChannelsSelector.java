package com.welravel.android.skyplus.channel.genre;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.shared.guide.ChannelTag;

/**
 * For a genre tag, emits every repository channel whose genre id equals the tag number, in
 * repository order.
 */
final class GenreChannelsSelector implements b.c.c_2<ChannelTag, b.a_2<Channel>> {

    private ChannelManager channelManager;

    GenreChannelsSelector(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public final Object a(Object object) {
        ChannelTag genre = (ChannelTag) object;
        return b.a_2.a(channelManager.repository.getChannels()).c(new ChannelGenreMatcher(this, genre));

    }
}
