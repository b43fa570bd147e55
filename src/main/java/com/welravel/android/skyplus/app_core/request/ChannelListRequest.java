package com.welravel.android.skyplus.app_core.request;

/**
 * The region of a channel list request; the flag is sent as hdbasic.
 */
public class ChannelListRequest {

    private final String region;
    private final String subRegion;
    private final boolean regionFlag;

    public ChannelListRequest(String region, String subRegion, boolean regionFlag) {
        this.region = region;
        this.subRegion = subRegion;
        this.regionFlag = regionFlag;
    }

    public String getRegion() {
        return region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public boolean getRegionFlag() {
        return regionFlag;
    }
}
