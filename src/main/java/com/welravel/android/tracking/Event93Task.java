/*
 * Records event93 with the item name and the owner's enabled label, then ends the session. It
 * matches Event94Task except for the event number.
 */
package com.welravel.android.tracking;

final class Event93Task implements Runnable {

    private OnDemandTracker owner;
    private boolean         enabled;
    private String          itemName;

    Event93Task(OnDemandTracker owner, String itemName, boolean enabled) {
        this.owner = owner;
        this.itemName = itemName;
        this.enabled = enabled;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event93");

        AnalyticsBase.getTracker().b(3, itemName);
        AnalyticsBase.getTracker().a(13, itemName);
        // The label text comes from OnDemandTracker.getEnabledLabel, chosen by the flag that was
        // captured when the task was queued.
        AnalyticsBase.getTracker().a(49, owner.getEnabledLabel(enabled));

        AnalyticsBase.endSession();
    }
}
