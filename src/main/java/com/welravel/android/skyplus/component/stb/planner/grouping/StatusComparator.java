/*
 * Orders stacked entries by state group, then by scheduleTime, then by title. In natural order,
 * finished rows come before rows with no status, which come before scheduled rows. Within a group,
 * earlier scheduleTime comes first, and equal times put later titles first. When owner.reversed is
 * false every result is negated, so the whole order flips.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.Comparator;

final class StatusComparator implements Comparator {
    private LabelledStackedList owner;

    StatusComparator(LabelledStackedList d) {
        this.owner = d;
    }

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

        // A row can be both scheduled and finished. Because of the order of these checks, such a
        // row ties with any scheduled or finished row and is then ordered by time.
        if ((isScheduled1 && isScheduled2) || (noStatus1 && noStatus2) || (isFinished1 && isFinished2)) {
            result = (int) Math.signum(Long.valueOf(p1.scheduleTime).compareTo(p2.scheduleTime));

            if (result == 0) {
                // Titles are read only on a scheduleTime tie, and a null title on either side then
                // throws NullPointerException.
                result = (int) -Math.signum(p1.title.compareTo(p2.title));
            }
        } else if ((isScheduled1 && noStatus2) || (isScheduled1 && isFinished2) || (noStatus1 && isFinished2)) {
            result = 1;
        } else if ((noStatus1 && isScheduled2) || (isFinished1 && isScheduled2) || (isFinished1 && noStatus2)) {
            result = -1;
        }

        if (!owner.reversed) {
            result = -result;
        }

        return result;
    }
}
