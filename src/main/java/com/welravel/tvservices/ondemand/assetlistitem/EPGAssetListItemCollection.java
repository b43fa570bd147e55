/*
 * A collection entry, tagged COLLECTION through the base constructor, that holds a list of single
 * asset entries.
 */
package com.welravel.tvservices.ondemand.assetlistitem;

import java.util.List;

public class EPGAssetListItemCollection extends BaseEPGAssetListItem {

    private List<EPGAssetListItemAsset> assets;

    public EPGAssetListItemCollection() {
        super(AssetType.COLLECTION);
    }

    public List<EPGAssetListItemAsset> getAssets() {
        return assets;
    }
}
