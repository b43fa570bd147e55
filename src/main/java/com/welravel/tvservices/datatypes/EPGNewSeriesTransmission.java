package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series Transmission
 */
public class EPGNewSeriesTransmission {
    @b_2(a = "broadcastChannel")
    private String mBroadcastChannel;
    @b_2(a = "broadcastChannelId")
    private int mBroadcastChannelId;
    /**
     * Start date is held as an int. EPGNewSeriesShowing returns 0 when no transmission exists, the
     * same as this default.
     */
    @b_2(a = "broadcastStartDate")
    private int mBroadcastStartDate;
    @b_2(a = "eventId")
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
