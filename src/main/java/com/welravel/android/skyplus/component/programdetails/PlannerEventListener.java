/*
 * PlannerEventObserver calls one of these, or none, for each added, updated or deleted planner
 * event, depending on how the item matches its filter.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

public interface PlannerEventListener {
    void onAiringUpdate();

    void onPlannerEvent(PlannerProperties plannerProperties, PlannerEventType plannerEventType);

    void onRelatedUpdate();
}
