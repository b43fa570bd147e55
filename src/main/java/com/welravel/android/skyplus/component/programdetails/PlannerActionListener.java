/*
 * Callbacks for planner requests; PlannerActionSender calls onRequestSent after each dispatch.
 */
package com.welravel.android.skyplus.component.programdetails;

public interface PlannerActionListener {
    void onActionRequested(boolean success, int code, PlannerAction action);

    void onRequestSent();
}
