/*
 * Adds whatever event code the owner passes, such as event65, between startSession and endSession,
 * with no page recorded.
 */
package com.welravel.android.tracking;

final class GenericEventTask implements Runnable {

    private String eventCode;

    GenericEventTask(RemoteControlTracker owner, String eventCode) {
        this.eventCode = eventCode;
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackEvent(eventCode);
        AnalyticsBase.endSession();
    }
}
