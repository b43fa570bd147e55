/*
 * Records the lost page under settings/stbconnectivity and sends the current box info under 50
 * even when it is empty, unlike startSession, then flushes.
 */
package com.welravel.android.tracking;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

final class LostTask implements Runnable {

    LostTask(ConnectivityTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("lost", "settings", "stbconnectivity", null);

        AnalyticsBase.getTracker().b(50, SkyPlusUtils.getStbDeviceInfo());

        AnalyticsBase.flush();
    }
}
