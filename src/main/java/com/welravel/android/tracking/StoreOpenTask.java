/*
 * Runnable posted by OnDemandTracker.trackStoreOpen. Within one session it records event63, the
 * section name under keys 3 and 13 and the store label under key 49, then ends the session.
 */
package com.welravel.android.tracking;

final class StoreOpenTask implements Runnable {

    private boolean skyStore;
    private String sectionName;
    private OnDemandTracker onDemandTracker;

    StoreOpenTask(OnDemandTracker onDemandTracker, String sectionName, boolean skyStore) {
        this.onDemandTracker = onDemandTracker;
        this.sectionName = sectionName;
        this.skyStore = skyStore;
    }

    @Override
    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event63");
        AnalyticsBase.getTracker().b(3, sectionName);
        AnalyticsBase.getTracker().a(13, sectionName);
        AnalyticsBase.getTracker().a(49, skyStore ? "Acme Shop" : "Not Acme Shop");
        AnalyticsBase.endSession();
    }

}
