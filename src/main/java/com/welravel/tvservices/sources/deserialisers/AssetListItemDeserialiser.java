package com.welravel.tvservices.sources.deserialisers;

import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Custom deserialiser so we can take the partial data that represents a kind of BaseEPGAssetItem
 * derived class and turn it into an object of that type.
 */
public class AssetListItemDeserialiser implements JsonDeserializer<BaseEPGAssetItem> {

	/**
	 * Deserialise the partial JSON data
	 */
	@Override
	public BaseEPGAssetItem deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		// A missing "type" field makes get return null, and getAsString then throws
		// NullPointerException.
		AssetType type = AssetType.fromKey(json.getAsJsonObject()
				.get("type")
				.getAsString());
		BaseEPGAssetItem item = null;
		if (type == AssetType.ASSET) {
			// A fresh Gson has none of the caller's adapters, so the details are read by default
			// field mapping.
			item = new Gson().fromJson(json, EPGAssetDetails.class);
		}
		else if (type == AssetType.COLLECTION) {
			item = EPGAssetItemCollection.fromJson(json);
		}
		// Null for any type other than ASSET or COLLECTION.
		return item;
	}


}
