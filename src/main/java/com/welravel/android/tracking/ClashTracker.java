/*
 * Queues planner clash tracking. showRecordingClash records the recordingclash page, and the three
 * numbered methods record the clashresolution page with event32, event33 or event36.
 */
package com.welravel.android.tracking;

public final class ClashTracker extends AnalyticsBase {

    public final void showRecordingClash() {
        post(new RecordingClashTask(this));
    }

    public final void trackClashEvent32() {
        post(new ClashEvent32Task(this));
    }

    public final void trackClashEvent33() {
        post(new ClashEvent33Task(this));
    }

    public final void trackClashEvent36() {
        post(new ClashEvent36Task(this));
    }
}
