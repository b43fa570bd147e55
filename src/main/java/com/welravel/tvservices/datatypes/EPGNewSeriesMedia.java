package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series media
 */
public class EPGNewSeriesMedia {
    /**
     * No field has an initialiser, so each starts as 0 or false, and the getters return it
     * unchanged.
     */
    @b_2(a = "duration")
    private int mDuration;
    @b_2(a = "hardOfHearingFlag")
    private boolean mHasHardOfHearing;
    @b_2(a = "audioDescriptionFlag")
    private boolean mHasAudioDescription;
    @b_2(a = "subtitleFlag")
    private boolean mHasSubtitles;
    @b_2(a = "copyProtectFlag")
    private boolean mIsCopyProtected;
    @b_2(a = "ppv")
    private boolean mIsPPV;
    @b_2(a = "trueHDFlag")
    private boolean mIsTrueHD;
    @b_2(a = "widescreenFlag")
    private boolean mIsWidescreen;
    /**
     * Sound type is kept as a raw int and is not mapped to AudioType here.
     */
    @b_2(a = "soundType")
    private int mSoundType;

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
