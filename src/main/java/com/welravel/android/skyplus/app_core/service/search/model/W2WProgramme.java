/*
 * One programme in a ways-to-watch result. It holds its own uuid and uuidtype, a type, the series
 * uuid and a W2Watch with its OTT entries. Every field is a plain mutable value with no
 * validation, so any field may be null.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

public class W2WProgramme {

    private String uuid;
    private String type;
    private String uuidtype;
    private String seriesuuid;
    private W2Watch waystowatch;

    /**
     * Argument order differs from field order: type comes first and seriesuuid last, after
     * waystowatch. Positional calls must follow this signature, not the field list.
     */
    public W2WProgramme(String type, String uuid, String uuidtype,
                        W2Watch waystowatch, String seriesuuid) {
        this.type = type;
        this.uuid = uuid;
        this.uuidtype = uuidtype;
        this.waystowatch = waystowatch;
        this.seriesuuid = seriesuuid;
    }

    public String getSeriesuuid() {
        return seriesuuid;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuidtype() {
        return uuidtype;
    }

    public W2Watch getWaystowatch() {
        return waystowatch;
    }

    public void setSeriesuuid(String seriesuuid) {
        this.seriesuuid = seriesuuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuidtype(String uuidtype) {
        this.uuidtype = uuidtype;
    }

    public void setWaystowatch(W2Watch waystowatch) {
        this.waystowatch = waystowatch;
    }
}
