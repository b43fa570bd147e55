package com.welravel.android.skyplus.component.stb.planner.database;

/**
 * Holds only two sort directions, ascending and descending.
 */
public enum PlannerFilter {

    /**
     * The sort type order.
     */
    SORT_ASCENDING,
    SORT_DESCENDING
}
