/*
 * Records event94, sends the item name to b under 3 and to a under 13, and sends the owner's label
 * for enabled to a under 49, before ending the session.
 */
package com.welravel.android.tracking;

final class Event94Task implements Runnable {

    private OnDemandTracker owner;
    private boolean         enabled;
    private String          itemName;

    Event94Task(OnDemandTracker owner, String itemName, boolean enabled) {
        this.owner = owner;
        this.itemName = itemName;
        this.enabled = enabled;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event94");

        AnalyticsBase.getTracker().b(3, itemName);
        AnalyticsBase.getTracker().a(13, itemName);
        // The flag is the value captured at construction, not one read at run time.
        AnalyticsBase.getTracker().a(49, owner.getEnabledLabel(enabled));

        AnalyticsBase.endSession();
    }
}
