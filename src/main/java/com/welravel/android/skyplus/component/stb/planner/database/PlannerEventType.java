/*
 * Kinds of planner change. Each constant passes an integer code that the constructor discards, so
 * only the name and ordinal remain.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

public enum PlannerEventType {
    PLANNER_EVENT_ADDED(0),
    PLANNER_EVENT_UPDATED(1),
    PLANNER_EVENT_DELETED(2),
    PLANNER_EVENT_UNDEFINED(3);

    PlannerEventType(int code) {}
}
