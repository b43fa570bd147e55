/*
 * Holds the series numbering that Gson reads for a showing: link ID, episode number and series
 * number. Each is 0 when its key is missing.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series metadata
 */
public class EPGNewSeriesMetadata {
    @SerializedName("seriesLinkId")
    private int mSeriesLinkId;
    @SerializedName("episodeNumber")
    private int mEpisodeNumber;
    @SerializedName("seriesNumber")
    private int mSeriesNumber;

    /**
     * A value of 0 can mean either that the key was missing or that it was read as 0.
     */
    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public int getSeriesLinkId() {
        return mSeriesLinkId;
    }

    public int getSeriesNumber() {
        return mSeriesNumber;
    }

}
