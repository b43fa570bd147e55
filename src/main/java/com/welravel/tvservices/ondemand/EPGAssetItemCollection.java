package com.welravel.tvservices.ondemand;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * A collection of assets. The all-PPV and BTO flags are worked out once from the assets list after
 * it is filled.
 */
public class EPGAssetItemCollection extends BaseEPGAssetItem {

	/**
	 * The list of assets grouped within the collection
	 */
	private List<EPGAssetDetails> assets = null;

	/**
	 * Image name for the collection.
	 */
	private String collectionImageName;

	/**
	 * The key for the group
	 */
	protected String groupKey;
	
	/**
	 * PPV flag, indicates if all the assets are PPV.
	 */
	private boolean allAssetsPPV = true;
	
	/**
	 * BTO flag, indicates if all the assets are BTO.
	 */
	private boolean allAssetsBTO = true;
	
	/**
	 * BTO flag, indicates if some of the assets are BTO.
	 */
	private boolean someAssetsBTO = false;

	
	public EPGAssetItemCollection() {
		super(AssetType.COLLECTION);
	}

	/**
	 * Create collection from JSON
	 * @param json
	 * @return The EPGAssetItemCollection.
	 */
	public static EPGAssetItemCollection fromJson(JsonElement json) {
		EPGAssetItemCollection collection = new Gson().fromJson(json, EPGAssetItemCollection.class);
		// Must run after the assets are filled, because the flags depend on them.
		collection.updateBTOAndPPV();
		return collection;
	}

	/**
	 * Find out if every asset is BTO and/or PPV.
	 * If there are 0 assets in the collection set both ppv and bto to false.
	 */
	private void updateBTOAndPPV() {
		if(assets != null) {
			for (EPGAssetDetails asset : assets) {
				if (!asset.ppv) {
					allAssetsPPV = false;
				}
				if (!asset.bto) {
					allAssetsBTO = false;
				} else {
					someAssetsBTO = true;
				}
				
				// Stopping early can leave someAssetsBTO false, but by then PPV is already false,
				// so the final rule below would change nothing.
				if (allAssetsPPV == false && allAssetsBTO == false) {
					// Quit the loop once neither flag can still be true
					break;
				}
			}
		}
		
		// In case collection without any assets set PPV and BTO to false
		if (assets == null || (assets != null && assets.isEmpty()) ) {
			// The field initialisers start both flags as true, so an empty or null list would
			// otherwise report all PPV and all BTO.
			allAssetsPPV = false;
			allAssetsBTO = false;
		}
		
		// In case there are both BTO and non-BTO assets within the same collection, PPV is false
		if (someAssetsBTO && !allAssetsBTO) {
			// For example, a PPV asset that is BTO together with a PPV asset that is not BTO gives
			// allAssetsPPV false.
			allAssetsPPV = false;
		}
	}
	
	/**
	 * 
	 * @return the assets
	 */
	public List<EPGAssetDetails> getAssets() {
		return assets;
	}

	/**
	 * Gets the name of the image for the collection
	 *
	 * @return The name of the image of this collection
	 */
	public String getCollectionImageName() {
		return collectionImageName;
	}

	/**
	 * Gets the first asset from the group.
	 *
	 * @return The first asset
	 */
	public EPGAssetDetails getHeadAsset() {
		if (assets == null || assets.size() <= 0) {
			return null;
		}
		return assets.get(0);
	}

	/**
	 * Get the collection identifier.
	 * @return The collection's key.
	 */
	@Override
	public String getIdentifier() {
		// Joins name, provider id, provider name, group key and asset count, skipping empty parts.
		// "News", "P1", no provider name, "g" and 3 assets give "NewsP1g3".
		StringBuilder builder = new StringBuilder();

		if (name != null && name.length() > 0) {
			builder.append(name);
		}

		if (providerId != null && providerId.length() > 0) {
			builder.append(providerId);
		}

		if (providerName != null && providerName.length() > 0) {
			builder.append(providerName);
		}

		if (groupKey != null && groupKey.length() > 0) {
			builder.append(groupKey);
		}

		if (assets != null) {
			builder.append(assets.size());
		}

		return builder.toString();
	}

	/**
	 * Check is every asset in a collection is BTO
	 * 
	 * @return <code>true</code> if collection is BTO, <code>false</code> otherwise
	 */
	public boolean isCollectionBTO() {
		return allAssetsBTO;
	}

	/**
	 * Check is every asset in a collection is PPV
	 * 
	 * @return <code>true</code> if collection is PPV, <code>false</code> otherwise
	 */
	public boolean isCollectionPPV() {
		return allAssetsPPV;
	}
}
