package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.view.UpdateListener;
import com.welravel.android.stb.StbUtils;

final class BrowseManagerObserver implements UpdateListener {
    private ClashManager clashManager;

    BrowseManagerObserver(ClashManager clashManager) {
        this.clashManager = clashManager;
    }

    @Override
    public final void onUpdate(Object notification) {
        // Connection state is refreshed on every notification, even when no check follows.
        clashManager.connectedToStb = clashManager.stbConnection.isLoadingComplete();
        boolean isFullSyncInited = clashManager.connectAndSyncController.isFullSyncInited();
        new StringBuilder("StbBrowseManagerObserver notification,FullSyncInited:").append(isFullSyncInited).append(" ,loadingComplete:").append(clashManager.connectedToStb);
        if (clashManager.connectedToStb && isFullSyncInited) {
            // Two feeds are assumed when the box model is unknown.
            int feedCount = 2;
            String stbModel = clashManager.stbConnection.getStbModel();
            if (stbModel != null) {
                feedCount = StbUtils.getFeedCount(stbModel);
                new StringBuilder("Got feed count as ").append(feedCount).append(" for STB ").append(stbModel);
            }
            // Feed count must be set before the pre-clash task starts, because clash detection
            // compares group sizes with it.
            clashManager.satelliteFeedCount = feedCount;
            (new PreClashLoadTask(clashManager)).execute(System.currentTimeMillis());
        }
    }
}
