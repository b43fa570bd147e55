/*
 * Holds a minimum API level. The level is either set through the public constructor or filled from
 * a nested versions.android.api_level structure, where it arrives as a string.
 */
package com.welravel.android.skyplus.app_core.service.mysky.model;

import com.google.gson.annotations.SerializedName;

public class MySkyMinimumVersion {
    private int apiLevel;

    private Versions versions;

    private MySkyMinimumVersion(){}

    public MySkyMinimumVersion(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    // Without an explicit level, the Android entry of the versions block is used.
    public int getApiLevel() {
        // Zero counts as unset. For example, api_level "21" yields 21. A missing block throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return apiLevel != 0 ? apiLevel : Integer.parseInt(versions.getAndroid().getApiLevel());
    }

    private class Versions {

        private Android android;

        public Android getAndroid() {
            return android;
        }
    }

    private class Android {

        @SerializedName("api_level")
        private String apiLevel;

        public String getApiLevel() {
            return apiLevel;
        }
    }
}
