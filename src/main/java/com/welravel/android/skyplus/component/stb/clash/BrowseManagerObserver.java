/*
 * Reacts to box browse notifications by checking whether the box fetch is complete and the planner
 * is ready. Only when both hold does it store the box's satellite feed count on the shared
 * ClashManager and start a pre-clash load stamped with the current time.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.view.ResultCallback;

final class BrowseManagerObserver implements ResultCallback {
    private ClashManager clashManager;

    BrowseManagerObserver(ClashManager clashManager) {
        this.clashManager = clashManager;
    }

    @Override
    public final void notifyObservers(Object notification) {
        // Written to the shared manager on every notification, whether true or false, so the last
        // notification decides the stored connection state.
        clashManager.connectedToStb = clashManager.stbConnection.isFetchComplete();
        boolean isFullSyncInited = clashManager.connectAndSyncController.isPlannerReady();
        new StringBuilder("StbBrowseManagerObserver notification,FullSyncInited:").append(isFullSyncInited).append(" ,loadingComplete:").append(clashManager.connectedToStb);
        if (clashManager.connectedToStb && isFullSyncInited) {
            // The box's feed count: two until refreshSatelliteFeed reports the connected box's
            // count.
            int feedCount = clashManager.getSatelliteFeedCount();
            new StringBuilder("Got feed count as ").append(feedCount).append(" for STB ").append(clashManager.stbConnection.getStbName());
            clashManager.satelliteFeedCount = feedCount;
            (new PreClashLoadTask(clashManager)).execute(System.currentTimeMillis());
        }
    }
}
