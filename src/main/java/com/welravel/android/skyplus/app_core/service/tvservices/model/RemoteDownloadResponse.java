/*
 * Holds a download response code that Gson reads from the "errorCode" key into responseCode. The
 * public constructor sets only that code.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import com.google.gson.annotations.SerializedName;

public class RemoteDownloadResponse {


    @SerializedName("errorCode")
    private String responseCode;

    private RemoteDownloadResponse() {
    }

    public RemoteDownloadResponse(String errorCode) {
        this.responseCode = errorCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Compares only responseCode. This method and hashCode throw NullPointerException when this
     * object's responseCode is null, for example after Gson parses JSON that has no "errorCode"
     * key.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        RemoteDownloadResponse that = (RemoteDownloadResponse) o;
        return responseCode.equals(that.responseCode);
    }

    @Override
    public int hashCode() {
        return responseCode.hashCode();
    }
}
