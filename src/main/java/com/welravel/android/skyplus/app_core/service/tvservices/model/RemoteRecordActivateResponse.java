/*
 * Holds the strings vcno, result and errorCode. The public constructor sets only errorCode, and
 * the private no-argument constructor leaves all three null.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

public class RemoteRecordActivateResponse {


    private String vcno;
    private String result;
    private String errorCode;

    private RemoteRecordActivateResponse() {
    }

    public RemoteRecordActivateResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }

    public String getVcno() {
        return vcno;
    }

}
