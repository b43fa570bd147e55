/*
 * Maps string keys to asset kinds; an unmatched key, including null, falls back to ASSET.
 */
package com.welravel.tvservices.ondemand;

public enum AssetType {
	
	COLLECTION("collection"), ASSET("asset");
	
	private String key;

	private AssetType(String key) {
		this.key = key;
	}

	public static AssetType fromKey(String key) {
		AssetType[] types = AssetType.values();
		for (AssetType type : types) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return ASSET;
	}
	
}
