/*
 * Common fields of an asset list entry, exposed only through getters; the entry's kind is fixed by
 * the AssetType passed to the constructor.
 */
package com.welravel.tvservices.ondemand.assetlistitem;

import java.util.List;

public abstract class BaseEPGAssetListItem {
    private String name;
    private List<Media> media;
    private String providerId;
    private String providerName;
    private String sortLetter;
    /**
     * Holds the rule id for both subclasses; the asset subclass declares its own transient ruleId,
     * but its getRuleId returns this field.
     */
    private int ruleId;
    private AssetType assetType;

    public BaseEPGAssetListItem(AssetType assetType) {
        this.assetType = assetType;
    }

    public List<Media> getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getRuleId() {
        return ruleId;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public AssetType getType() {
        return assetType;
    }
}
