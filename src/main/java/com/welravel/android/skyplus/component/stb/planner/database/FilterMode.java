/*
 * Lists the modes a FilterItem can carry, grouped by blank lines, with STB and search values after
 * the general ones.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

public enum FilterMode {

    /**
     * Declaration order sets each constant's ordinal, so inserting a value shifts all later
     * ordinals.
     */
    FILTER_ALL,
    FILTER_WATCH_NOW,

    FILTER_GENRE_ENTERTAINMENT,
    FILTER_GENRE_LIFESTYLE,
    FILTER_GENRE_MOVIES,
    FILTER_GENRE_SPORTS,
    FILTER_GENRE_NEWS,
    FILTER_GENRE_DOCUMENTARY,
    FILTER_GENRE_KIDS,
    FILTER_GENRE_MUSIC,

    FILTER_RECORDED,
    FILTER_VIEWED,

    FILTER_A_Z,
    FILTER_BY_SIZE,

    FILTER_KEEP,
    FILTER_FAILED,
    FILTER_DOWNLOADS,

    FILTER_SCHEDULED,
    FILTER_DOWNLOADED,

    // STB
    FILTER_STB_ALL,
    FILTER_STB_RECORDED,
    FILTER_STB_ANYTIME,
    FILTER_STB_VIEWED,
    FILTER_STB_DOWNLOAD,

    // Search
    FILTER_SEARCH,
}
