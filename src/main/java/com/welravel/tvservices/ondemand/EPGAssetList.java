/*
 * Holds an ordered list of asset items and compares two lists element by element. getGroupedAssets
 * turns the list into display groups. It merges items that share an identifier only for Ask Parent
 * and Genre categories, and otherwise gives each item its own group.
 */
package com.welravel.tvservices.ondemand;

import com.welravel.tvservices.ondemand.EPGClassification.EPGCategoryType;

import java.util.ArrayList;
import java.util.HashMap;

public class EPGAssetList {

    /**
     * Order matters here: equality compares items position by position, and grouping keeps the
     * order in which keys first appear.
     */
    private ArrayList<BaseEPGAssetItem> assets = new ArrayList<BaseEPGAssetItem>();

    private boolean equalsToAssetList(EPGAssetList otherAssetList)
    {
        if(otherAssetList == null) return false;
        // The same instance skips all checks and counts as equal.
        if((this == otherAssetList) == false)
        {
            if((assets != null && otherAssetList.getAssets() == null) ||
                    (assets == null && otherAssetList.getAssets() != null))
            {
                return false;
            }
            else if (assets.size() != otherAssetList.getAssets().size())
            {
                return false;
            }
            else
            {
                ArrayList<BaseEPGAssetItem> lOtherAssets = otherAssetList.getAssets();
                // Sizes already match at this point, so index i is valid in both lists; the first
                // unequal pair ends the comparison.
                for(int i = 0; i < assets.size(); i++)
                {
                    BaseEPGAssetItem thisAsset = assets.get(i);
                    BaseEPGAssetItem thatAsset = lOtherAssets.get(i);
                    if(!thisAsset.equals(thatAsset))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The class must match exactly, so a subclass instance is never equal to a plain list.
        if(object != null && object.getClass() == EPGAssetList.class)
        {
            return equalsToAssetList((EPGAssetList)object);
        }
        else
        {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Size alone is a coarse hash, but it agrees with equals, since equal lists always have
        // equal sizes.
        return assets != null ? assets.size() : 0;
    }

    public ArrayList<BaseEPGAssetItem> getAssets() {
        return assets;
    }

    public ArrayList<EPGAssetGroup> getGroupedAssets(EPGCategoryType categoryType) {

        ArrayList<EPGAssetGroup> groupList = new ArrayList<EPGAssetGroup>();
        HashMap<String, EPGAssetGroup> groupMap = new HashMap<String, EPGAssetGroup>();

        // Example: identifiers A, B, A give two groups for Genre (A holding two items, then B),
        // but three single-item groups for any other category.
        boolean groupItems = ((categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_ASK_PARENT) || ( categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_GENRE));

        String key = null;
        for (BaseEPGAssetItem item : assets) {
            // A collection is keyed by the identifier read through the collection cast.
            if (item.getType() == AssetType.COLLECTION) {
                key = ((EPGAssetItemCollection) item).getIdentifier();
            } else {
                key = item.getIdentifier();
            }

            // When not grouping, a repeated key overwrites the map entry while the list still gets
            // a new group, so the map only matters for lookups while grouping.
            if (!groupMap.containsKey(key) || !groupItems ) {
                EPGAssetGroup group = new EPGAssetGroup(item);
                groupMap.put(key, group);
                groupList.add(group);
            } else {
                EPGAssetGroup group = groupMap.get(key);
                group.addNewAsset(item);
            }
        }
        return groupList;
    }

    @Override
    public String toString() {
        return new StringBuilder().append((assets == null) ? "0" : Integer.valueOf(assets.size())).append(" assets").toString();
    }
}
