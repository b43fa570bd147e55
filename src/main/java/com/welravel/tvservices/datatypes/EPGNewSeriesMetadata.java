package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series metadata
 */
public class EPGNewSeriesMetadata {
    /**
     * All three start at 0, the same value EPGNewSeriesShowing returns when the metadata is
     * absent.
     */
    @b_2(a = "seriesLinkId")
    private int mSeriesLinkId;
    @b_2(a = "episodeNumber")
    private int mEpisodeNumber;
    @b_2(a = "seriesNumber")
    private int mSeriesNumber;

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
