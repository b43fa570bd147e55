package com.welravel.tvservices.ondemand;

import com.welravel.tvservices.datatypes.PpvStatus;

import java.util.List;

/**
 * Shared fields for on-demand items. Ordering is by name plus provider id.
 */
public abstract class BaseEPGAssetItem implements Comparable<BaseEPGAssetItem> {

    private AssetType assetType;

    protected List<EPGAssetMediaType> media;
    
    protected String name;
    protected boolean bto;
    protected boolean ppv;
    protected int ruleId;
    protected String providerId;
    protected String providerName;
    protected String sortLetter;
    protected boolean multiFormat;
        
	public BaseEPGAssetItem(AssetType assetType) {
		this.assetType = assetType;
	}
	
	public BaseEPGAssetItem() {
		this.assetType = AssetType.ASSET;
	}

	/**
     *  Compares this asset to another by name followed by provider id
     *
     *  @param genericAsset The asset to compare to
     *  @return The result of comparing the name and provider id strings, or 1 if <code>genericAsset</code> is null
     */
    @Override
    public int compareTo(BaseEPGAssetItem genericAsset) {
        int result = 1;
        
        if (genericAsset != null) {
            String thisName = "";
            if (this.name != null) {
                thisName = this.name;
            }
    
            String otherName = "";
            if (genericAsset.name != null ) {
                otherName = genericAsset.name;
            }
    
            String thisProviderId = "";
            if (this.providerId != null ) {
                thisProviderId = this.providerId;
            }
                
            String otherProviderId = "";
            if (genericAsset.providerId != null ) {
                otherProviderId = genericAsset.providerId;
            }
            
            // Name and provider id are joined before comparing, so ("ab","c") and ("a","bc")
            // compare as 0. Null fields count as empty strings.
            result = ((thisName + thisProviderId).compareTo(otherName + otherProviderId)) ;
        
        }
        
        return result;
    }

    /**
     * Gets the BTO flag of the asset.
     *
     *  @return      The BTO flag for this asset
     */
    public boolean getBTO() {
        return this.bto;
    }

    /**
     * Gets the identifier for this asset, a concatenation of
     * its name and provider name.
     *
     *  @return      The identifier for the current asset
     */
    public String getIdentifier() {
        // Joins the name with the provider name, not the provider id. Null or empty parts are
        // skipped, so name "News" and provider name "X" give "NewsX".
        StringBuilder builder = new StringBuilder();
        if (this.name != null && this.name.length() > 0) {
            builder.append(this.name);
        }
        if (providerName != null && providerName.length() > 0) {
            builder.append(providerName);
        }
        return builder.toString();
    }
    
    /**
     *  Returns the list of media types for the asset
     *  @see EPGAssetMediaType 
     *  @return media types of the asset
     */
    public List<EPGAssetMediaType> getMedia() {
        return media;
    }
    
    /**
     * Gets the name of the asset
     *
     * @return The name of the asset
     */
    public String getName() {
        return this.name;
    }

    /**
     * returns a value to indicate if this content is pay per view or not.
     *
     *  @see         com.welravel.tvservices.datatypes.PpvStatus
     *  @return      a <code>PpvStatus</code> value to indicate if this content is pay per view or not
     */
    public PpvStatus getPpv() {
        // Maps the boolean onto the enum: true gives EPG_PPV_TRUE and false gives EPG_PPV_FALSE.
        return this.ppv ? PpvStatus.EPG_PPV_TRUE : PpvStatus.EPG_PPV_FALSE;
    }
    
    /**
     * Gets the Provider ID for the asset
     *
     * @return The Provider ID of the asset
     */
    public String getProviderId() {
        return providerId;
    }
    
    /**
     * Gets the Provider Name for the asset
     *
     * @return The Provider Name of the asset
     */
    public String getProviderName() {
        return providerName;
    }
    
    public int getRuleId() {
        return ruleId;
    }
    
    /**
     * Gets the sort letter of the asset
     *
     * @return The sort letter of the asset
     */
    public String getSortLetter() {
        return sortLetter;
    }

    /**
     *  Returns the type of asset this object represents
     *  @see AssetType
     *  @return EPGAssetType
     */
	public AssetType getType() {
		return assetType;
	}

	/**
     *  Indicates if the asset is multi format
     *  
     *  @return true if the multiFormat bit is set.
     */
    public boolean isMultiFormat() {
        return multiFormat;
    }
	
}
