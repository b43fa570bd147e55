/*
 * Records the recordingclash page under planner and flushes, adding no event beyond the session's
 * own.
 */
package com.welravel.android.tracking;

final class RecordingClashTask implements Runnable {

    RecordingClashTask(ClashTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage("recordingclash", "planner", null, null);

        AnalyticsBase.flush();
    }
}
