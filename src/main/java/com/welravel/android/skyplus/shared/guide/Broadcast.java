package com.welravel.android.skyplus.shared.guide;

/**
 * Detail object for programme schedules
 * 
 */
public final class Broadcast extends ChannelDetails
{
    /**
     * Title of the programme
     */
    public String title;
    /**
     * Start time of the broadcast.
     */
    public long startTime;
    /**
     * Programme description
     */
    public String description;
    public String id;
    /**
     * subtitle, summary and category are not stored. Channel id and name reach the superclass in
     * the opposite order from these parameters.
     */
    public Broadcast(String title, String subtitle, String summary, long startTime, String channelName, String channelId, String description, String id, String category, long timestamp) {
        super(channelId,channelName,timestamp);
        this.title = title;
        this.startTime = startTime;
        this.description = description;
        this.id = id;
    }
}
