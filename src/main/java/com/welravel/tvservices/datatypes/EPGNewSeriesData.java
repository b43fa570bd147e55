/*
 * Top-level result of a new-series query. Gson reads the results array into a list of
 * EPGNewSeries.
 */
package com.welravel.tvservices.datatypes;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * EPG new series result data
 */
public class EPGNewSeriesData {
    @SerializedName("results")
    private List<EPGNewSeries> mSeriesList = new ArrayList<EPGNewSeries>();

    /**
     * A null reader, an exception during parsing (printed, not thrown) or a null parse result all
     * return a fresh empty instance, so callers never receive null.
     */
    public static EPGNewSeriesData newSeriesDataFromReader(Reader reader) {
        EPGNewSeriesData data = null;
        if (reader != null) {
            try {
                data = new Gson().fromJson(reader, EPGNewSeriesData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (data != null) ? data : new EPGNewSeriesData();
    }

    public int getSeriesCount() {
        // Guards against a null list, since Gson may overwrite the initialized list field.
        return (mSeriesList != null) ? mSeriesList.size() : 0;
    }

    public List<EPGNewSeries> getSeriesList() {
        // Returns the live list, so changes made through it alter this object.
        return mSeriesList;
    }
}
