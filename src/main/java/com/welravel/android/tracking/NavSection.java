/*
 * Enumerates navigation sections, each carrying a fixed lowercase label returned by getLabel; some
 * labels contain spaces.
 */
package com.welravel.android.tracking;

public enum NavSection {

    TV_GUIDE("tvguide"),
    PLANNER("planner"),
    HELP("help"),
    NEW_SERIES("new series"),
    LANDING_PAGE("landing page");

    private final String label;

    private NavSection(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
