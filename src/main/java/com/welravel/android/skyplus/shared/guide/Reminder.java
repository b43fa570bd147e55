/*
 * A ChannelDetails entry for a broadcast reminder, adding the time it triggers.
 */
package com.welravel.android.skyplus.shared.guide;

/**
 * Details of a reminder for a broadcast
 */
public final class Reminder extends ChannelDetails
{
    public long triggerTime;

    public Reminder(String id, String channelId, String channelName, String title, String description, long timestamp, long triggerTime) {
        // id, title and description are not stored.
        super(channelId,channelName,timestamp);
        this.triggerTime = triggerTime;
    }
}
