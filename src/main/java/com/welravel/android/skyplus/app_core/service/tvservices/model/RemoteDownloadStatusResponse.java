/*
 * Holds a list of viewing cards and an error code. viewingCards has no initializer, so after the
 * public constructor getViewingCards returns null and callers must check for it.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.List;

public class RemoteDownloadStatusResponse {


    private List<ViewingCard> viewingCards;
    private String errorCode;

    private RemoteDownloadStatusResponse() {
    }

    public RemoteDownloadStatusResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ViewingCard> getViewingCards() {
        return viewingCards;
    }

    /**
     * An inner class that exposes the card number, the type and the primary and selected flags
     * through getters only. Its fields are package-private and have no setters.
     */
    public class ViewingCard {

        String cardNumber;
        boolean primary;
        String type;
        boolean selected;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getType() {
            return type;
        }

        public boolean isPrimary() {
            return primary;
        }

        public boolean isSelected() {
            return selected;
        }

    }

}
