/*
 * Holds one series entry that Gson reads from the JSON keys ref, tx, description and showings, and
 * exposes its channel, image, summary, title and showings behind null checks. A missing nested
 * object yields an empty string, and a missing showings list yields a count of 0 and null
 * showings.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * EPG new series
 */
public class EPGNewSeries {
    @SerializedName("ref")
    private EPGNewSeriesRef mSeriesRef;
    @SerializedName("tx")
    private EPGNewSeriesTransmission mSeriesTransmission;
    @SerializedName("description")
    private EPGNewSeriesDescription mSeriesDescription;
    @SerializedName("showings")
    private List<EPGNewSeriesShowing> mShowings;

    public String getSeriesBroadcastChannel() {
        // Checks both the transmission and its channel, so a missing channel string also yields an
        // empty string.
        return ((mSeriesTransmission != null) && (mSeriesTransmission.getBroadcastChannel() != null)) ? mSeriesTransmission.getBroadcastChannel() : "";
    }

    public String getSeriesImage() {
        // Only the ref object is checked, so a present ref without an image returns null rather
        // than an empty string.
        return (mSeriesRef != null) ? mSeriesRef.getImage() : "";
    }

    public String getSeriesSummary() {
        return (mSeriesDescription != null) ? mSeriesDescription.getSummary() : "";
    }

    public String getSeriesTitle() {
        return (mSeriesDescription != null) ? mSeriesDescription.getTitle() : "";
    }

    public EPGNewSeriesShowing getShowing(int index) {
        // An index at or past the size returns null instead of throwing. For example, with three
        // showings, index 2 returns the third and index 3 returns null.
        return ((mShowings != null) && (mShowings.size() > index)) ? mShowings.get(index) : null;
    }

    public int getShowingCount() {
        return (mShowings != null) ? mShowings.size() : 0;
    }
}
