/*
 * Ways-to-watch result holding an array of programmes and an integer tc. Both can be replaced
 * through setters.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

public class W2WResponse {

    private W2WProgramme[] programmes;
    private int tc;

    public W2WResponse(W2WProgramme[] programmes, int tc) {
        this.programmes = programmes;
        this.tc = tc;
    }

    public W2WProgramme[] getProgrammes() {
        return programmes;
    }

    public int getTc() {
        return tc;
    }

    public void setProgrammes(W2WProgramme[] programmes) {
        this.programmes = programmes;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }
}
