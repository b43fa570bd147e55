/*
 * Callback for a details view: planner events, plus the start, end and failure of loading.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;

public interface ProgramDetailsViewCallback {
  void onPlannerEvent(PlannerEventType type);

  void onLoading();

  void onLoaded();

  void onLoadFailed();
}
