/*
 * Three quality constants, each carrying a fixed integer from 0 to 2 that getValue returns
 * unchanged.
 */
package com.welravel.android.skyplus.app_core.b.a;

public enum EpgImageQuality
{
    EPG_IMAGE_QUALITY_ID_NORMAL(0),
    EPG_IMAGE_QUALITY_ID_90_PERCENT(1),
    EPG_IMAGE_QUALITY_ID_50_PERCENT(2);

    private final int value;

    EpgImageQuality(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }
}
