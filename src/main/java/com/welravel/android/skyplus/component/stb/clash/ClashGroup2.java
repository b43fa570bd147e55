/*
 * Holds one group of overlapping planner items: a fixed start time, an end time that can still
 * change, and the recordings list, which is kept exactly as passed in and not copied.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.ArrayList;

public final class ClashGroup2 {
    final long startTime;
    long endTime;
    final ArrayList<PlannerProperties> recordings;

    @SuppressWarnings("rawtypes")
    public ClashGroup2(ClashManager clashManager, long startTime, long endTime, ArrayList recordings) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordings = recordings;
    }

}
