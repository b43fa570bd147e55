/*
 * Holds the title and summary text that Gson reads for a series or a showing. Either getter
 * returns null when its JSON key is absent.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series description
 */
public class EPGNewSeriesDescription {
    @SerializedName("title")
    private String mTitle;
    @SerializedName("summary")
    private String mSummary;

    public String getSummary() {
        return mSummary;
    }

    public String getTitle() {
        return mTitle;
    }
}
