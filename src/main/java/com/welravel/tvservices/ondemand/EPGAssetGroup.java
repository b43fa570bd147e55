package com.welravel.tvservices.ondemand;

import java.util.ArrayList;

/**
 * A group of assets, ordered by its first asset.
 */
public class EPGAssetGroup implements Comparable<EPGAssetGroup> {

	
	private ArrayList<BaseEPGAssetItem> mAssets;
    
    public EPGAssetGroup() {
        super();
        
        setDefaultValues();
    }
    
    public EPGAssetGroup(BaseEPGAssetItem asset) {
        super();
        
        setDefaultValues();
        
        if (asset != null)
            mAssets.add(asset);
        
    }
    
    @Override
    public boolean equals(Object obj) {
                    
        // The class must match exactly, so a subclass is never equal to an EPGAssetGroup.
        if (obj != null && obj.getClass() == EPGAssetGroup.class) {
            return equalsToAssetGroup((EPGAssetGroup)obj);
        }
            
        return false;

    }
    
    @Override
    public int hashCode() {
        int result = mAssets.size();
        for (int i = 0; i < mAssets.size(); i++) {
            BaseEPGAssetItem item = mAssets.get(i);
            if (item != null && mAssets.indexOf(item) == i)
                result += item.hashCode();
        }
        return result;
    }
    
    
    private boolean equalsToAssetGroup(EPGAssetGroup asset) {
            boolean result = false;
            
            if (asset == null) {
                return result;
            }
        
        if (mAssets.size() != asset.getAssets().size()) {
            return result;
        }
        
        result = true;
        
        if (mAssets.size() > 0)            {
            ArrayList<BaseEPGAssetItem> otherArrayList = asset.getAssets();
            BaseEPGAssetItem tempAsset = null;
            
            // Order is ignored. Each non-null asset in either list has to appear somewhere in the other
            // list, and counts are not matched.
            for (int i = 0; i < mAssets.size(); i++) {
                tempAsset = mAssets.get(i);
                if (((tempAsset != null) && (!otherArrayList.contains(tempAsset)))
                        || ((otherArrayList.get(i) != null) && (!mAssets.contains(otherArrayList.get(i))))) {
                    result = false;
                    break;
                }
            }
        }
            
            return result;
            
    }

	
    private void setDefaultValues() {
            mAssets = new ArrayList<BaseEPGAssetItem>();
	}
		
	public void addNewAsset(BaseEPGAssetItem asset) {
		if (asset != null)
			mAssets.add(asset);
	}

	/**
     *  Compares the current object with the passed in parameter.<br>
     *  If the parameter is null the object is always larger.
	 */
	@Override
	public int compareTo(EPGAssetGroup assetGroup) {
		// A null argument returns 1. An empty group sorts before a non-empty one, and two empty
		// groups compare as 0.
		int result = 1;
		
		if (assetGroup != null) {
			
			BaseEPGAssetItem other = assetGroup.getAssetDetails();
			
			BaseEPGAssetItem current = getAssetDetails();
			
			if (current != null) {
				result = current.compareTo(other);
			}
			else if (other != null) {
			    result = -1;
			} else {
			    result = 0;
			}
		}
		
		return result;
	}

    /**
     * Gets the first asset of the group
     * 
     * @return The details for the first asset, or null if the group is empty
     */
	public BaseEPGAssetItem getAssetDetails() {
		if (mAssets.size() > 0)
			return mAssets.get(0);
		
		return null;
	}
	
	/**
     * Gets the list of assets associated with this group
     * 
     * @return The list of assets of this group
     * @see com.welravel.tvservices.ondemand.BaseEPGAssetItem
     */	
	public ArrayList<BaseEPGAssetItem> getAssets() {
		return mAssets;
	}
	
	@Override
	public String toString() {
	        // Uses Object's default text, not anything from the assets.
	        return super.toString();
	}
}
