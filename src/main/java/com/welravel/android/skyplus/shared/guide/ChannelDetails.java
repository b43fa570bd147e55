package com.welravel.android.skyplus.shared.guide;

/**
 * Identifies one event on a channel: the channel id, the event id and the start time in
 * milliseconds.
 */
public class ChannelDetails
{
    public String channelId;
    public String eventId;
    public long startTime;

    public ChannelDetails(String channelId, String eventId, long startTime) {
        this.channelId = channelId;
        this.eventId = eventId;
        this.startTime = startTime;
    }
}
