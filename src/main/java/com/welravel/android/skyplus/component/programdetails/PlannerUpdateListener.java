/*
 * On notification, refreshes the data's local user id from its STB service, then replays the
 * data's own planner item to it as an updated planner event.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerUpdateListener
    implements ResultCallback {

  private ProgramDetailsData data;

  PlannerUpdateListener(final ProgramDetailsData data) {

    this.data = data;
  }

  @Override
  public void notifyObservers(Object object) {

    data.localUserId = data.stbService.getLocalUserId();

    data.onPlannerEvent(data.plannerItem,
        PlannerEventType.PLANNER_EVENT_UPDATED);
  }
}
