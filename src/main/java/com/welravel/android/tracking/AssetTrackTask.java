/*
 * Records an on-demand asset page under section od and sends the asset name. It adds the channel
 * name only for items of type ASSET and passes onDemand to a under 20. It then hands the page name
 * to the owner's trackOnDemandPage before flushing.
 */
package com.welravel.android.tracking;

import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

final class AssetTrackTask implements Runnable {

    private BaseEPGAssetItem       item;
    private OnDemandTracker        owner;
    private String                 pageName;

    AssetTrackTask(OnDemandTracker owner, String pageName, BaseEPGAssetItem item) {
        this.owner = owner;
        this.pageName = pageName;
        this.item = item;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage(this.pageName, "od", null, null);

        AnalyticsBase.getTracker().b(3, item.getName());
        AnalyticsBase.getTracker().a(13, item.getName());

        // The cast happens only when the type is ASSET, because getChannelName is reached through
        // EPGAssetDetails.
        if (item.getType() == AssetType.ASSET) {
            EPGAssetDetails assetDetails = (EPGAssetDetails) item;
            AnalyticsBase.getTracker().b(32, assetDetails.getChannelName());
            AnalyticsBase.getTracker().a(32, assetDetails.getChannelName());
        }

        AnalyticsBase.getTracker().a(20, "onDemand");

        owner.trackOnDemandPage(this.pageName);

        AnalyticsBase.flush();
    }
}
