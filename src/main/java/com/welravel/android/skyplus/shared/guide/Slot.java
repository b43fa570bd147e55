/*
 * Mutable holder for one programme's title, start time, synopsis and rating. ProgrammeSchedule
 * keeps three of these, for NOW, NEXT and LATER, and reads them through the getters.
 */
package com.welravel.android.skyplus.shared.guide;

/**
 * Time slots for a channel.
 * 
 */
public final class Slot
{
    private String title;
    private long   startTime;
    private String synopsis;
    private int    rating;
    /**
     * A new slot has a null title and synopsis and a zero start time and rating, so
     * ProgrammeSchedule.getRating reports "0" for an unset slot.
     */
    public Slot() {
    }
    public final String getTitle()
    {
        return this.title;
    }
    public final void setRating(int rating)
    {
        this.rating = rating;
    }
    public final void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }
    /**
     * @param title
     *            the title to set
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }
    /**
     * @return the startTime
     */
    public final long getStartTime()
    {
        return this.startTime;
    }
    public final void setSynopsis(String synopsis)
    {
        this.synopsis = synopsis;
    }
    public final String getSynopsis()
    {
        return this.synopsis;
    }
    public final int getRating()
    {
        return this.rating;
    }
}
