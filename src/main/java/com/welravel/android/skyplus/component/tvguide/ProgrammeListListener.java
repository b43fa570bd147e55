/*
 * Receives a channel's programme list from the TV service and stores it in the row for
 * dispatchDraw. The row is redrawn only when the count changes, and a null or empty list gives a
 * count of 0, which draws the loading text. An error leaves the row unchanged.
 */
package com.welravel.android.skyplus.component.tvguide;

import java.util.List;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

import util.log.Logger;

final class ProgrammeListListener implements ServiceCallback {

  private ChannelRowView programmeView;

  ProgrammeListListener(final ChannelRowView programmeView) {
    this.programmeView = programmeView;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void onSuccess(final Object response) {
    programmeView.programmes = (List<ProgrammeDetail>) response;
    int size = 0;
    if (programmeView.programmes != null) {
      size = programmeView.programmes.size();
    }
    if (programmeView.programmeCount != size) {
      programmeView.programmeCount = size;
      Logger.log("New count found , hence forcing to redraw");
      programmeView.invalidate();
    }
  }

  @Override
  public final void onError() {
  }
}
