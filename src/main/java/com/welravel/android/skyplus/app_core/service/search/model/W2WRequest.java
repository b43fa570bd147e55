/*
 * Holds the four values of a ways-to-watch search and converts the uuid type enum into the
 * lowercase text that the URL path needs.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

import java.util.Locale;

public class W2WRequest {

    private String bouquet;
    private String subbouquet;
    private UUIDType uuidType;
    private String uuid;

    public W2WRequest(String bouquet, String subbouquet, UUIDType uuidType, String uuid) {
        this.bouquet = bouquet;
        this.subbouquet = subbouquet;
        this.uuidType = uuidType;
        this.uuid = uuid;
    }

    public String getBouquet() {
        return bouquet;
    }

    public String getSubbouquet() {
        return subbouquet;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuidType() {
        if (UUIDType.SERIES.equals(uuidType)) {
            return UUIDType.SERIES.toString().toLowerCase(Locale.ROOT);
        }
        if (UUIDType.PROGRAMME.equals(uuidType)) {
            return UUIDType.PROGRAMME.toString().toLowerCase(Locale.ROOT);
        }
        return null;
    }

    public void setBouquet(String bouquet) {
        this.bouquet = bouquet;
    }

    public void setSubbouquet(String subbouquet) {
        this.subbouquet = subbouquet;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuidType(UUIDType uuidType) {
        this.uuidType = uuidType;
    }

    /**
     * Each of the two constants has its own branch in getUuidType.
     */
    public enum UUIDType {

        SERIES, PROGRAMME
    }
}
