/*
 * Holds one programme read by Gson. "m" is a list of strings whose entry 0 getEventId returns and
 * entry 1 getDuration returns, "s" is the start time in seconds, "t" is the title and "d" is the
 * description. Under Gson's default naming the other fields use their Java names as keys. The
 * metadata getters throw IndexOutOfBoundsException when "m" has too few entries; a one-entry list,
 * for example, fails getDuration.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeDetail {

    @SerializedName("m")
    private List<String> programmeMetadata = new ArrayList<>();

    @SerializedName("s")
    private long startTime;

    @SerializedName("t")
    private String title;

    @SerializedName("d")
    private String description;
    private boolean audioDescription;
    private boolean subtitleHearing;
    private List<Object> l = new ArrayList<>();
    private String url;
    private String img;
    private String rr;

    public String getEventId() {
        return programmeMetadata.get(0);
    }

    public String getDuration() {
        return programmeMetadata.get(1);
    }

    public long getStartTimeInSeconds() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAudioDescription() {
        return audioDescription;
    }

    public String getImg() {
        return img;
    }
}
