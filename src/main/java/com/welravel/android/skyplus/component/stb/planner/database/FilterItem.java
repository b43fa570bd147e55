/*
 * Holds one FilterMode and a text label, both set only by the constructor.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

public final class FilterItem {

    FilterMode mode;

    String label;

    public FilterItem(FilterMode mode, String label) {
        this.mode = mode;
        this.label = label;
    }
}
