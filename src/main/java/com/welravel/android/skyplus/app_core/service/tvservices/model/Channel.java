/*
 * Holds one channel read by Gson: "t" maps to the title and "c" to a list of strings whose entries
 * 0 to 3 the getters read as the id, an EPG marker, the genre id and an HD flag. The public
 * constructor fills the list in that order. Equality and hash use only entry 0, so two channels
 * with the same id are equal whatever their titles.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Channel {

    @SerializedName("t")
    private String title;

    @SerializedName("c")
    private List<String> channelInfo = new ArrayList<>();

    Channel(){

    }

    /**
     * For example, new Channel("101", 5, 1) gives ["101", "EPGChannel", "5", "1"], so isHd() is
     * true. An hd of 2 also stores "2", and isHd() then returns false.
     */
    public Channel(String channelId, int genreId, int hd) {
        channelInfo.add(channelId);
        channelInfo.add("EPGChannel");
        channelInfo.add(String.valueOf(genreId));
        channelInfo.add(String.valueOf(hd));
    }

    public String getChannelId() {
        return channelInfo.get(0);
    }

    public String getEPGChannel() {
        return channelInfo.get(1);
    }

    public String getGenreId() {
        return channelInfo.get(2);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        return channelInfo.get(0).equals(((Channel) o).getChannelId());
    }

    @Override
    public int hashCode() {
        return channelInfo.get(0).hashCode();
    }

    public boolean isHd() {
        return channelInfo.get(3).equals("1");
    }
}
