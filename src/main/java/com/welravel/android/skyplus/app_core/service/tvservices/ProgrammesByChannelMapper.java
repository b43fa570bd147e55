/*
 * Picks one channel's programme list out of a ProgrammeMap for an Rx map step, using the channel
 * id fixed at construction; the client argument is unused.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;

import java.util.List;

final class ProgrammesByChannelMapper implements rx.functions.Func1<ProgrammeMap, List<ProgrammeDetail>> {

    private String channelId;

    ProgrammesByChannelMapper(EpgServiceClient epgServiceClient, String channelId) {
        this.channelId = channelId;
    }

    @Override
    public List<ProgrammeDetail> call(ProgrammeMap channelMap) {
        // Looks up the stored channelId as a key in the programme map.
        return channelMap.getProgrammesByChannel().get(channelId);
    }
}
