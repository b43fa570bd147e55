/*
 * Broadcast receiver that, on any intent, refreshes the activity's action button visibility from
 * its current details and branding.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProgramDetailsReceiver
      extends BroadcastReceiver {

  private ProgramDetailsBaseActivity activity;

  public ProgramDetailsReceiver(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    // Details are read when a broadcast arrives rather than at construction, so the receiver
    // follows whatever the activity holds now.
    ProgramDetailsData details = activity.details;
    // With no details there is nothing to update. Otherwise actionButtons must be non-null.
    if (details != null) {
      activity.actionButtons.updateVisibility(details, activity.branding);
    }
  }
}
