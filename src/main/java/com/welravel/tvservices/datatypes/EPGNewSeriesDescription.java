package com.welravel.tvservices.datatypes;

import com.b.a.a.b_2;

/**
 * EPG new series description
 */
public class EPGNewSeriesDescription {
    /**
     * Neither field has an initialiser; either may be null.
     */
    @b_2(a = "title")
    private String mTitle;
    @b_2(a = "summary")
    private String mSummary;

    public String getSummary() {
        return mSummary;
    }

    public String getTitle() {
        return mTitle;
    }
}
