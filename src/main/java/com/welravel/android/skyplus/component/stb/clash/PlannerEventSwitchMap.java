/*
 * Maps planner event type ordinals to case numbers: deleted is 1, added is 2, updated is 3, and
 * every other ordinal stays 0.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;

// Maps planner event types to switch case indices.
final class PlannerEventSwitchMap {
    static final int[] plannerEventType = new int[PlannerEventType.values().length];

    static {
        // Each entry is set in its own try block, so a constant missing from the enum at run time
        // leaves only its own entry at 0.
        try {
            plannerEventType[PlannerEventType.PLANNER_EVENT_DELETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            plannerEventType[PlannerEventType.PLANNER_EVENT_ADDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            plannerEventType[PlannerEventType.PLANNER_EVENT_UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
