/*
 * Pairs a string error code with the integer rrsl, which getResponseCode returns. rrsl stays 0
 * when only the error-code constructor is used.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

public class RemoteRecordSeriesLinkResponse {


    private String errorCode;

    private int rrsl;

    private RemoteRecordSeriesLinkResponse() {
    }

    public RemoteRecordSeriesLinkResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return rrsl;
    }

}
