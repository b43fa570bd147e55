/*
 * Wraps a programme's OTT entries and stores and returns the same array reference it was given.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

public class W2Watch {

    private W2WOTT[] ott;

    public W2Watch(W2WOTT[] ott) {
        this.ott = ott;
    }

    public W2WOTT[] getOtt() {
        return ott;
    }

    public void setOtt(W2WOTT[] ott) {
        this.ott = ott;
    }
}
