/*
 * Unwraps a fetched ChannelList into the list of channels it holds, for use as an Rx map step; the
 * client passed to the constructor is not stored.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelList;

import java.util.List;

final class ChannelListMapper implements rx.functions.Func1<ChannelList, List<Channel>> {
    ChannelListMapper(EpgServiceClient epgServiceClient) {
    }

    @Override
    public final List<Channel> call(ChannelList channelList) {
        return channelList.getChannels();
    }

}
