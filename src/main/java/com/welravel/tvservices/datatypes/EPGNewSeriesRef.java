/*
 * Holds the reference block that Gson reads, with hit count, group ID and image. A series and each
 * showing hold one, and both read only the image from it.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series ref
 */
public class EPGNewSeriesRef {
    @SerializedName("hitCount")
    private int mHitCount;
    @SerializedName("groupId")
    private String mGroupId;
    @SerializedName("image")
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
