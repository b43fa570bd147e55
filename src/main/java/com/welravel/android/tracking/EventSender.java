/*
 * Each public method queues one task, built from the caller's value and run later on the shared
 * worker thread. The pair methods take the value first but hand the field name first to their
 * tasks, so callers and tasks see opposite argument orders.
 */
package com.welravel.android.tracking;

public final class EventSender extends AnalyticsBase {

    public final void sendPairOne(String fieldValue, String fieldName) {
        post(new TrackEvent95(this, fieldName, fieldValue));
    }

    public final void sendPairTwo(String fieldValue, String fieldName) {
        post(new TrackEvent96(this, fieldName, fieldValue));
    }

    public final void sendPairThree(String fieldValue, String fieldName) {
        post(new TrackEvent97(this, fieldName, fieldValue));
    }

    /**
     * Event21Task adds event21 and, when eventValue is non-empty, adds event3 and sends the value
     * as referrer.
     */
    public final void sendEvent21(String eventValue) {
        post(new Event21Task(this, eventValue));
    }

    public final void sendValueFour(String value) {
        post(new TrackEvent77(this, value));
    }

    public final void sendValueFive(String value) {
        post(new TrackEvent78(this, value));
    }

    public final void sendValueSix(String value) {
        post(new TrackEvent22(this, value));
    }

    public final void sendValueSeven(String value) {
        post(new TrackEvent22And29(this, value));
    }

    public final void sendValueEight(String value) {
        post(new TrackEvent23(this, value));
    }

    public final void sendValueNine(String value) {
        post(new TrackEvent24(this, value));
    }

    public final void sendValueOne(String value) {
        post(new TrackEvent25(this, value));
    }

    public final void sendValueTwo(String value) {
        post(new TrackEvent26(this, value));
    }

    public final void sendValueThree(String value) {
        post(new TrackEvent27(this, value));
    }
}
