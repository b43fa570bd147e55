/*
 * Holds vclist, an error code and a status flag. vclist starts as an empty list in both
 * constructors, and status defaults to false. ViewingCard is an inner class with package-private
 * fields vcno, type, pri, rrsl and sel, each read through a getter. Java allows a method to read a
 * field declared below it, so status and type can be declared after the getters that use them.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.ArrayList;
import java.util.List;

public class RemoteRecordStatusResponse {


    private List<ViewingCard> vclist = new ArrayList<>();
    private String errorCode;

    public RemoteRecordStatusResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isStatus() {
        return status;
    }

    public List<ViewingCard> getVclist() {
        return vclist;
    }

    public RemoteRecordStatusResponse() {
    }

    public class ViewingCard {
        String vcno;
        boolean pri;
        boolean rrsl;
        boolean sel;

        public String getType() {
            return type;
        }

        public String getVcno() {
            return vcno;
        }

        String type;

        public boolean isPri() {
            return pri;
        }

        public boolean isRrsl() {
            return rrsl;
        }

        public boolean isSel() {
            return sel;
        }

    }

    private boolean status;

}
