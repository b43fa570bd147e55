/*
 * Records event75 for an on-demand item. It sends the item name, a section|name pair and the
 * owner's label for the enabled flag, then ends the session.
 */
package com.welravel.android.tracking;

final class Event75Task implements Runnable {

    private OnDemandTracker owner;
    private boolean         enabled;
    private String          section;
    private String          itemName;

    Event75Task(OnDemandTracker owner, String itemName, String section, boolean enabled) {
        this.owner = owner;
        this.itemName = itemName;
        this.section = section;
        this.enabled = enabled;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent("event75");

        AnalyticsBase.getTracker().b(3, itemName);
        AnalyticsBase.getTracker().a(13, itemName);
        // Example: section "od" and item "Film" send "od|Film"; a null section becomes the text
        // null in the joined value.
        AnalyticsBase.getTracker().a(25, section + "|" + itemName);
        AnalyticsBase.getTracker().a(49, owner.getEnabledLabel(this.enabled));

        AnalyticsBase.endSession();
    }
}
