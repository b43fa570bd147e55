/*
 * Wraps one showing read by Gson and flattens its nested ref, tx, media, series, description and
 * pdl objects into simple getters. Each getter checks only that its nested object exists,
 * returning an empty string or 0 when it is missing. A present object whose string field is
 * missing still yields null.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series showing
 */
public class EPGNewSeriesShowing {
    @SerializedName("ref")
    private EPGNewSeriesRef mRef;
    @SerializedName("tx")
    private EPGNewSeriesTransmission mTransmission;
    @SerializedName("media")
    private EPGNewSeriesMedia mShowingMedia;
    @SerializedName("series")
    private EPGNewSeriesMetadata mSeriesMetadata;
    @SerializedName("description")
    private EPGNewSeriesDescription mDescription;
    @SerializedName("pdl")
    private EPGNewSeriesPDL mPDL;
    @SerializedName("contentSource")
    private String mContentSource;

    public String getBroadcastChannel() {
        return (mTransmission != null) ? mTransmission.getBroadcastChannel() : "";
    }

    public int getBroadcastChannelId() {
        return (mTransmission != null) ? mTransmission.getBroadcastChannelId() : 0;
    }

    public String getContentSource() {
        // Null becomes an empty string, so isOnDemandContent can call equalsIgnoreCase without its
        // own null check.
        return (mContentSource != null) ? mContentSource : "";
    }

    public int getDuration() {
        return (mShowingMedia != null) ? mShowingMedia.getDuration() : 0;
    }

    /**
     * The start date is an int taken as read; 0 means the tx block is absent or lacks the key.
     */
    public int getBroadcastStartDate() {
        return (mTransmission != null) ? mTransmission.getBroadcastStartDate() : 0;
    }

    public int getEpisodeNumber() {
        return (mSeriesMetadata != null) ? mSeriesMetadata.getEpisodeNumber() : 0;
    }

    public int getEventId() {
        return (mTransmission != null) ? mTransmission.getEventId() : 0;
    }

    public int getPDLProgrammeId() {
        return (mPDL != null) ? mPDL.getProgrammeId() : 0;
    }

    public String getImage() {
        return (mRef != null) ? mRef.getImage() : "";
    }

    public int getSeriesNumber() {
        return (mSeriesMetadata != null) ? mSeriesMetadata.getSeriesNumber() : 0;
    }

    public String getTitle() {
        return (mDescription != null) ? mDescription.getTitle() : "";
    }

    public boolean isOnDemandContent() {
        // Case is ignored, so "OnDemand" and "ONDEMAND" both count. A missing content source gives
        // false.
        return getContentSource().equalsIgnoreCase("ondemand");
    }
}
