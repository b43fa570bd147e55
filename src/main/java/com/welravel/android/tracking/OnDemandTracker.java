/*
 * Records on-demand analytics: each track method wraps its arguments, together with this tracker,
 * in a dedicated Runnable task and hands it to post. getEnabledLabel reproduces the store label
 * text.
 */
package com.welravel.android.tracking;

import com.welravel.tvservices.ondemand.BaseEPGAssetItem;

public final class OnDemandTracker extends AnalyticsBase {

    public final void trackHome() {
        post(new NotConnectedTask(this));
    }

    public final void trackOnDemandPage(String page) {
        post(new OnDemandPageTask(this, page));
    }

    public final void trackAsset(String page, BaseEPGAssetItem assetItem) {
        post(new AssetTrackTask(this, page, assetItem));
    }

    public final void trackEvent(String pageName, String ondemandMode, boolean eventAction) {
        post(new Event75Task(this, pageName, ondemandMode, eventAction));
    }

    public final void trackChannel(String pageName, boolean eventAction) {
        post(new Event93Task(this, pageName, eventAction));
    }

    public final void trackBrowse(String pageName, boolean eventAction) {
        post(new Event94Task(this, pageName, eventAction));
    }

    public final void trackSkyStore() {
        post(new ConnectedTask(this));
    }

    /**
     * Opening and closing differ only in their task: StoreOpenTask records event63 and
     * StoreCloseTask records event64, each with the same section and store-label values.
     */
    public final void trackStoreOpen(String pageName, boolean skyStore) {
        post(new StoreOpenTask(this, pageName, skyStore));
    }

    public final void trackStoreClose(String pageName, boolean skyStore) {
        post(new StoreCloseTask(this, pageName, skyStore));
    }

    public final void trackPlayback() {
        post(new Event66Task(this));
    }

    public final void trackSettings() {
        post(new Event67Task(this));
    }

    /**
     * The store label of key 49, as the store tasks send it.
     */
    final String getEnabledLabel(boolean skyStore) {
        return skyStore ? "Acme Shop" : "Not Acme Shop";
    }

}
