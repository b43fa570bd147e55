package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series PDL
 */
public class EPGNewSeriesPDL {
    @b_2(a = "programmeId")
    private int mProgrammeId;
    @b_2(a = "ppv")
    private boolean mIsPPV;
    /**
     * Expiry date is held as a plain int; no unit or conversion is applied here.
     */
    @b_2(a = "expiryDate")
    private int mExpiryDate;
    /**
     * Download size is a long, so values past the int range still fit.
     */
    @b_2(a = "downloadSize")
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
