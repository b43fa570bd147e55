/*
 * Fills one now-and-next row once the EPG client returns the channel's programme map. onSuccess
 * takes the channel's list from getProgrammesByChannel and writes the first three programmes'
 * start times and titles into the held ViewHolder. It also reveals a recorded icon for each
 * programme the adapter's cache marks as recorded. onError replaces the loading placeholders with
 * a no-data message. Icons are only made visible here, relying on getView having hidden them
 * first.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;
import com.welravel.android.skyplus.helpers.DateFormatter;

import java.util.List;

final class ProgrammeCallback implements ServiceCallback {
    private NowNextAdapter adapter;
    private String channelId;
    private ViewHolder holder;

    ProgrammeCallback(NowNextAdapter adapter, String channelId, ViewHolder holder) {
        this.adapter = adapter;
        this.channelId = channelId;
        this.holder = holder;
    }

    @Override
    public final void onError() {
        // Only the first slot gets a message; the other two are emptied.
        holder.time1.setText("");
        holder.title1.setText("No data available");

        holder.time2.setText("");
        holder.title2.setText("");

        holder.time3.setText("");
        holder.title3.setText("");
    }

    @Override
    public final void onSuccess(Object response) {
        ProgrammeMap tempNNLMap = (ProgrammeMap) response;
        // The map is keyed by the same string id the row was bound with. The list must hold at
        // least three entries, since indexes 0 to 2 are read without checks.
        List<ProgrammeDetail> epgChannelList = (List<ProgrammeDetail>) tempNNLMap.getProgrammesByChannel().get(
                channelId);

        //Create start time 1
        ProgrammeDetail startTime1 = epgChannelList.get(0);
        // Start times arrive in seconds and are formatted by DateFormatter.formatTime.
        holder.time1.setText(DateFormatter.formatTime(startTime1.getStartTimeInSeconds()));
        holder.title1.setText(startTime1.getTitle());
        // If the programme has been previously recorded we overlay an icon
        if (adapter.logoCache.isRecorded(channelId, startTime1.getEventId())) {
            holder.recordedIcon1.setVisibility(View.VISIBLE);
        }

        //Create start time 2
        ProgrammeDetail startTime2 = epgChannelList.get(1);
        holder.time2.setText(DateFormatter.formatTime(startTime2.getStartTimeInSeconds()));
        holder.title2.setText(startTime2.getTitle());
        // If the programme has been previously recorded we overlay an icon
        if (adapter.logoCache.isRecorded(channelId, startTime2.getEventId())) {
            holder.recordedIcon2.setVisibility(View.VISIBLE);
        }

        //Create start time 3
        ProgrammeDetail startTime3 = epgChannelList.get(2);
        holder.time3.setText(DateFormatter.formatTime(startTime3
                .getStartTimeInSeconds()));
        holder.title3.setText(startTime3.getTitle());
        // If the programme has been previously recorded we overlay an icon
        if (adapter.logoCache.isRecorded(channelId, startTime3
                .getEventId())) {
            holder.recordedIcon3.setVisibility(View.VISIBLE);
        }
    }
}
