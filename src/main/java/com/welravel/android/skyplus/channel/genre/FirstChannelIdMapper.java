/*
 * Last step of getNextGenreFirstChannelId. It takes the single channel left after first() and
 * returns that channel's id as the method's result.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class FirstChannelIdMapper implements Func1<Channel, String> {

    FirstChannelIdMapper(ChannelManager channelManager) {
    }

    @Override
    public final String call(Channel channel) {
        String s = channel.getChannelId();
        new StringBuilder().append("first channel in next genre is: ").append(s);

        return s;
    }
}
