/*
 * Holds the transmission block that Gson reads: broadcast channel name, channel ID, start date and
 * event ID. When keys are absent, the string is null and the ints are 0; EPGNewSeries and
 * EPGNewSeriesShowing supply the fallbacks.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series Transmission
 */
public class EPGNewSeriesTransmission {
    @SerializedName("broadcastChannel")
    private String mBroadcastChannel;
    @SerializedName("broadcastChannelId")
    private int mBroadcastChannelId;
    @SerializedName("broadcastStartDate")
    private int mBroadcastStartDate;
    @SerializedName("eventId")
    private int mEventId;

    public String getBroadcastChannel() {
        return mBroadcastChannel;
    }

    public int getBroadcastChannelId() {
        return mBroadcastChannelId;
    }

    public int getBroadcastStartDate() {
        return mBroadcastStartDate;
    }

    public int getEventId() {
        return mEventId;
    }
}
