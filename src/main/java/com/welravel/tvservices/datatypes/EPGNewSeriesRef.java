package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series ref
 */
public class EPGNewSeriesRef {
    /**
     * Image may be null; EPGNewSeries and EPGNewSeriesShowing pass it through unchanged when a ref
     * exists.
     */
    @b_2(a = "hitCount")
    private int mHitCount;
    @b_2(a = "groupId")
    private String mGroupId;
    @b_2(a = "image")
    private String mImage;

    public String getGroupId() {
        return mGroupId;
    }

    public int getHitCount() {
        return mHitCount;
    }

    public String getImage() {
        return mImage;
    }
}
