/*
 * Pairs an update number and object id with a planner event type; toString throws
 * NullPointerException while type is unset.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;

public final class UpdateRecord {
    public int updateId;
    public String objectId;
    public PlannerEventType type;

    @Override
    public String toString() {
        return "UpdateID: " + updateId + " ObjID: " + objectId + " Type " + type.toString();
    }
}
