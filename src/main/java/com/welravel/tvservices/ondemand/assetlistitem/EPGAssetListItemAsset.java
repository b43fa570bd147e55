/*
 * A single entry in an asset list, tagged ASSET through the base constructor, adding channel,
 * broadcast and availability times, pricing flags, and download and episode details to the common
 * fields.
 */
package com.welravel.tvservices.ondemand.assetlistitem;

import com.google.gson.annotations.SerializedName;

public class EPGAssetListItemAsset extends BaseEPGAssetListItem {

    private String channelName;
    /**
     * Filled from the JSON key ppv; Gson runs the no-arg constructor, so a missing key leaves this
     * false.
     */
    @SerializedName("ppv")
    private boolean isPayPerView = false;
    /**
     * Filled from the JSON key bto, likewise false when the key is absent.
     */
    @SerializedName("bto")
    private boolean isBuyToOwn = false;
    private long broadcastTime;
    private long availEndTime;
    /**
     * Not read from JSON; the value is held by the base class field of the same name, which
     * getRuleId below returns.
     */
    private transient int ruleId;
    private int programId;
    private String downloadLink;
    private String episodeTitle;
    private String seriesInfo;
    private String pushedProgramId;
    private String imageName;

    public EPGAssetListItemAsset() {
        super(AssetType.ASSET);
    }

    public long getAvailEndTime() {
        return availEndTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isBuyToOwn() {
        return isBuyToOwn;
    }

    public boolean isPayPerView() {
        return isPayPerView;
    }

    public int getProgramId() {
        return programId;
    }

    public String getPushedProgramId() {
        return pushedProgramId;
    }

    /**
     * Returns the base class value rather than the transient field declared in this class.
     */
    @Override
    public int getRuleId() {
        return super.getRuleId();
    }

    public String getSeriesInfo() {
        return seriesInfo;
    }
}
