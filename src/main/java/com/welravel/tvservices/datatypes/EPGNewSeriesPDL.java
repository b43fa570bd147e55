/*
 * Holds the PDL block that Gson reads for a showing: programme ID, pay-per-view flag, expiry date
 * as an int, and download size as a long.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series PDL
 */
public class EPGNewSeriesPDL {
    @SerializedName("programmeId")
    private int mProgrammeId;
    @SerializedName("ppv")
    private boolean mIsPPV;
    @SerializedName("expiryDate")
    private int mExpiryDate;
    /**
     * Unlike the other numeric fields, the download size is a long, so values beyond int range
     * still parse.
     */
    @SerializedName("downloadSize")
    private long mDownloadSize;

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public int getExpiryDate() {
        return mExpiryDate;
    }

    public int getProgrammeId() {
        return mProgrammeId;
    }

    public boolean isPPV() {
        return mIsPPV;
    }
}
