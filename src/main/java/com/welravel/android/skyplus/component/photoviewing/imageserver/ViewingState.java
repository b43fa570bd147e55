/*
 * Maps a status text to a viewing state by matching label prefixes.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

public enum ViewingState
{
    NOT_SUPPORTED("cannot-view:not-supported"),
    DISABLED("cannot-view:disabled"),
    DIALOG("cannot-view:dialog"),
    EPG("cannot-view:EPG"),
    INTERACTIVE("cannot-view:interactive"),
    STANDBY("cannot-view:standby"),
    NOT_VIEWING("not-viewing"),
    VIEWING("viewing"),
    ERROR_VIEWING("error-viewing"),
    OTHER("unrecognized");
    private String label;

    private ViewingState(String label)
    {
        this.label = label;
    }

    /**
     * Checks the labels in declaration order and returns the first one that prefixes the text, so
     * "cannot-view:standby" gives STANDBY. No match gives OTHER, and a null text throws a
     * NullPointerException.
     */
    public static ViewingState fromStatusText(final String statusText)
    {
        final ViewingState[] values = ViewingState.values();
        for(ViewingState state : values)
        {
            if(statusText.startsWith(state.label))
            {
                return state;
            }
        }
        return OTHER;
    }
}
