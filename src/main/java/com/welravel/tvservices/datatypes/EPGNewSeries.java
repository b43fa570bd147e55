package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

import java.util.List;

/**
 * EPG new series
 */
public class EPGNewSeries {
    @b_2(a = "ref")
    private EPGNewSeriesRef mSeriesRef;
    @b_2(a = "tx")
    private EPGNewSeriesTransmission mSeriesTransmission;
    @b_2(a = "description")
    private EPGNewSeriesDescription mSeriesDescription;
    @b_2(a = "showings")
    private List<EPGNewSeriesShowing> mShowings;

    /**
     * Empty string when either the transmission or its channel is missing, so this getter never
     * returns null.
     */
    public String getSeriesBroadcastChannel() {
        return ((mSeriesTransmission != null) && (mSeriesTransmission.getBroadcastChannel() != null)) ? mSeriesTransmission.getBroadcastChannel() : "";
    }

    /**
     * Empty string only when the ref is absent; a present ref passes its image through unchanged.
     */
    public String getSeriesImage() {
        return (mSeriesRef != null) ? mSeriesRef.getImage() : "";
    }

    public String getSeriesSummary() {
        return (mSeriesDescription != null) ? mSeriesDescription.getSummary() : "";
    }

    public String getSeriesTitle() {
        return (mSeriesDescription != null) ? mSeriesDescription.getTitle() : "";
    }

    /**
     * Returns null instead of throwing when the list is absent or the index is past its end.
     */
    public EPGNewSeriesShowing getShowing(int index) {
        return ((mShowings != null) && (mShowings.size() > index)) ? mShowings.get(index) : null;
    }

    public int getShowingCount() {
        return (mShowings != null) ? mShowings.size() : 0;
    }
}
