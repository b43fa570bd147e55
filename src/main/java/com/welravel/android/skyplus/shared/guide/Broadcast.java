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
    public String subtitle;
    /**
     * Duration of the broadcast in seconds; the start is the inherited startTime.
     */
    public long duration;
    /**
     * Programme description
     */
    public String description;
    public String imageUrl;
    /**
     * summary and category are not stored. The event id and the start time (timestamp) reach the
     * superclass.
     */
    public Broadcast(String title, String subtitle, String summary, long duration, String eventId, String channelId, String description, String imageUrl, String category, long timestamp) {
        super(channelId,eventId,timestamp);
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
