/*
 * Holds the media attributes that Gson reads for a showing: duration, sound type, and flags for
 * hard of hearing, audio description, subtitles, copy protection, pay-per-view, true HD and
 * widescreen. Absent keys leave the ints at 0 and the flags false.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * EPG new series media
 */
public class EPGNewSeriesMedia {
    @SerializedName("duration")
    private int mDuration;
    @SerializedName("hardOfHearingFlag")
    private boolean mHasHardOfHearing;
    @SerializedName("audioDescriptionFlag")
    private boolean mHasAudioDescription;
    @SerializedName("subtitleFlag")
    private boolean mHasSubtitles;
    @SerializedName("copyProtectFlag")
    private boolean mIsCopyProtected;
    @SerializedName("ppv")
    private boolean mIsPPV;
    @SerializedName("trueHDFlag")
    private boolean mIsTrueHD;
    @SerializedName("widescreenFlag")
    private boolean mIsWidescreen;
    /**
     * Raw integer sound type; no mapping to AudioType is done here.
     */
    @SerializedName("soundType")
    private int mSoundType;

    /**
     * EPGNewSeriesShowing.getDuration returns 0 in place of this value when the media object is
     * absent.
     */
    public int getDuration() {
        return mDuration;

    }

    public int getSoundType() {
        return mSoundType;
    }

    public boolean hasAudioDescription() {
        return mHasAudioDescription;
    }

    public boolean hasHardOfHearing() {
        return mHasHardOfHearing;
    }

    public boolean hasSubtitles() {
        return mHasSubtitles;
    }

    public boolean isCopyProtected() {
        return mIsCopyProtected;
    }

    public boolean isPPV() {
        return mIsPPV;
    }

    public boolean isTrueHD() {
        return mIsTrueHD;
    }

    public boolean isWidescreen() {
        return mIsWidescreen;
    }

}
