/*
 * Mutable carrier for one reconcile lookup. contentType decides which fields ReconcileService
 * reads: LINEAR reads serviceKey, eventId and scheduledStartTime, while ON_DEMAND reads only
 * programmeId. bookId is set by neither constructor and is not read by ReconcileService.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

import com.welravel.android.skyplus.app_core.a.ViewType;

public class ReconcileRequest {

    private ViewType contentType;
    private String programmeId;
    private String serviceKey;
    private String eventId;
    /**
     * Passed unchanged as the time path segment, so its format is whatever the caller supplies.
     */
    private String scheduledStartTime;
    private String bookId;

    /**
     * Leaves every field null. contentType and the matching ids must be set before reconcile, or
     * the call ends in the unknown-type error.
     */
    public ReconcileRequest() {
    }

    public ReconcileRequest(ViewType contentType, String programmeId, String serviceKey, String eventId, String scheduledStartTime) {
        this.contentType = contentType;
        this.programmeId = programmeId;
        this.serviceKey = serviceKey;
        this.eventId = eventId;
        this.scheduledStartTime = scheduledStartTime;
    }

    public String getBookId() {
        return bookId;
    }

    public ViewType getContentType() {
        return contentType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getProgrammeId() {
        return programmeId;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setContentType(ViewType contentType) {
        this.contentType = contentType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setProgrammeId(String programmeId) {
        this.programmeId = programmeId;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
}
