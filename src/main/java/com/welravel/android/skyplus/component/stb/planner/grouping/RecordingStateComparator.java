/*
 * Orders stacked entries so that rows with neither a scheduled nor a finished state are split from
 * the rest; LabelledStackedList applies it after its status sort. Every other pair compares equal,
 * so a stable sort keeps their earlier order. With reversed false the no-status rows come first,
 * and with reversed true they come last.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.Comparator;

final class RecordingStateComparator implements Comparator {
    private LabelledStackedList owner;

    RecordingStateComparator(LabelledStackedList e) {
        this.owner = e;
    }

    /**
     * Reads owner.reversed on every call, so the direction follows the most recent rebuild.
     */
    @Override
    public final int compare(Object a, Object b) {
        StackedEntry entry1 = (StackedEntry) a;
        StackedEntry entry2 = (StackedEntry) b;
        int result = 0;

        PlannerProperties p1 = entry1.getParent();
        PlannerProperties p2 = entry2.getParent();

        boolean isScheduled1 = owner.statusHelper.isScheduled(p1);
        boolean isFinished1 = owner.statusHelper.isFinished(p1);
        boolean noStatus1 = !(isScheduled1 || isFinished1);

        boolean isScheduled2 = owner.statusHelper.isScheduled(p2);
        boolean isFinished2 = owner.statusHelper.isFinished(p2);
        boolean noStatus2 = !(isScheduled2 || isFinished2);


        if (noStatus1 && (isFinished2 || isScheduled2)) {
            result = 1;
        } else if (noStatus2 && (isFinished1 || isScheduled1)) {
            result = -1;
        }

        if (!owner.reversed) {
            result = -result;
        }

        return result;
    }
}
