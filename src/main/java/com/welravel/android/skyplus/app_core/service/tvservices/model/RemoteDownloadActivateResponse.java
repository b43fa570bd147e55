/*
 * Holds a card number and a string error code. The private no-argument constructor leaves both
 * null and can only be called inside the class or by reflection. The public constructor sets only
 * the error code.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

public class RemoteDownloadActivateResponse {


    String cardNumber;
    String errorCode;

    private RemoteDownloadActivateResponse() {
    }

    public RemoteDownloadActivateResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getErrorCode() {
        return errorCode;
    }

}
