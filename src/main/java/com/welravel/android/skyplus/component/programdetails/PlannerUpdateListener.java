package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.view.ChangeCallback;

final class PlannerUpdateListener
    implements ChangeCallback {

  private ProgramDetailsData data;

  PlannerUpdateListener(final ProgramDetailsData data) {

    this.data = data;
  }

  /**
   * The local user id is read first, so it is current when the planner item is replayed as
   * updated.
   */
  @Override
  public void onChanged(Object object) {

    data.localUserId = data.stbService.getLocalUserId();

    data.onPlannerEvent(data.plannerItem,
        PlannerEventType.PLANNER_EVENT_UPDATED);
  }
}
