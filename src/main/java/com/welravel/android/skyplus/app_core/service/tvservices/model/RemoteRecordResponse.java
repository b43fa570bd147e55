/*
 * Holds an integer response code that Gson reads from the "rr" key. equals compares only that
 * code, and hashCode returns it unchanged. If "rr" is missing, the field stays 0, so the parsed
 * object equals new RemoteRecordResponse(0).
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import com.google.gson.annotations.SerializedName;

public class RemoteRecordResponse {


    @SerializedName("rr")
    private int responseCode;

    private RemoteRecordResponse() {
    }

    public RemoteRecordResponse(int code) {
        this.responseCode = code;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        RemoteRecordResponse that = (RemoteRecordResponse) o;
        return responseCode == that.responseCode;
    }

    @Override
    public int hashCode() {
        return responseCode;
    }
}
