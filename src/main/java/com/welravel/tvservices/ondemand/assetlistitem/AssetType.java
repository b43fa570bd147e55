/*
 * Two kinds of asset list entry, each paired with a string key.
 */
package com.welravel.tvservices.ondemand.assetlistitem;

public enum AssetType {

    COLLECTION("collection"), ASSET("asset");

    private String key;

    AssetType(String key) {
        this.key = key;
    }
}
