/*
 * Orders stacked entries by their parent's startTime, which for a stack is the sum of its
 * children's start times. The order is ascending when owner.reversed is true and descending
 * otherwise, and equal times compare as 0.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.Comparator;

final class StartTimeComparator implements Comparator {
    private LabelledStackedList owner;

    StartTimeComparator(LabelledStackedList b) {
        this.owner = b;
    }

    @Override
    public final int compare(Object a, Object b) {
        StackedEntry entry1 = (StackedEntry) a;
        StackedEntry entry2 = (StackedEntry) b;
        int result = 0;

        PlannerProperties p1 = entry1.getParent();
        PlannerProperties p2 = entry2.getParent();
        long time1 = p1.startTime;
        long time2 = p2.startTime;

        if (time1 > time2) {
            result = 1;
        } else if (time1 < time2) {
            result = -1;
        }

        if (!owner.reversed) {
            if (result == 1) {
                result = -1;
            } else if (result == -1) {
                result = 1;
            }
        }

        return result;
    }
}
