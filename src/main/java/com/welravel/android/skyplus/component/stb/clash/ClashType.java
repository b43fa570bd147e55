/*
 * Kinds of clash; PlannerUpdateTask retunes for viewing and channel-change clashes.
 */
package com.welravel.android.skyplus.component.stb.clash;

public enum ClashType
    {
        CLASH_TYPE_PRECLASH     ,
        CLASH_TYPE_BOOKING      ,
        CLASH_TYPE_VIEWING      ,
        CLASH_TYPE_CHANNELCHANGE,

    }
