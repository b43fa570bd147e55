/*
 * One OTT entry inside W2Watch's ott array, carrying just a programme id that can be replaced
 * through its setter.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

public class W2WOTT {
    private String programmeid;

    public W2WOTT(String programmeid){
        this.programmeid = programmeid;
    }

    public String getProgrammeid() {
        return programmeid;
    }

    public void setProgrammeid(String programmeid) {
        this.programmeid = programmeid;
    }
}
