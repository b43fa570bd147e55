package com.welravel.android.skyplus.app_core.service.ottdigest.model;

public class OTTProgram {

    /**
     * All fields are filled only by deserialisation. Absent flags read as false.
     */
    private String uuid;
    // Field names match the JSON keys: d = downloadable, s = streamable.
    private boolean d;
    private boolean s;

    public String getUuid() {
        return uuid;
    }

    public boolean isDownloadable() {
        return d;
    }

    public boolean isStreamable() {
        return s;
    }
}
