/*
 * Keeps only the channel whose id equals the given current id, which starts the chain in
 * getNextGenreFirstChannelId.
 */
package com.welravel.android.skyplus.channel.genre;

import rx.functions.Func1;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;

final class ChannelIdMatcher implements Func1<Channel, Boolean> {

    private String currentChannelId;

    ChannelIdMatcher(ChannelManager channelManager, String currentChannelId) {
        this.currentChannelId = currentChannelId;
    }

    @Override
    public final Boolean call(Channel caller) {
        // Ids must match exactly, since equals compares the full strings case by case.
        return caller.getChannelId().equals(currentChannelId);
    }

}
