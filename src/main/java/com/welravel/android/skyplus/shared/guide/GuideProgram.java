package com.welravel.android.skyplus.shared.guide;

import java.util.Date;

/**
 * One recommended programme of the daily top picks.
 */
public final class GuideProgram
{
    public String title;
    public String channelId;
    /**
     * The event id of the programme on its channel
     */
    public String programmeId;
    public String imageUrl;
    public Date startTime;

    /**
     * The description is not stored.
     */
    public GuideProgram(String title, String channelId, String programmeId, String imageUrl, String description, Date startTime)
    {
        this.title = title;
        this.channelId = channelId;
        this.programmeId = programmeId;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
    }
}
