/*
 * Receives a planner-membership result, picks the activity's panel type from its details, then
 * shows either the info panel or the action buttons. When the user is signed in, it also starts a
 * sign-in whose SignInResultListener may later switch the panel off.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.ondemand.a.ResultCallback;

final class PanelTypeUpdateListener
      implements ResultCallback {

  final ProgramDetailsBaseActivity activity;

  PanelTypeUpdateListener(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onResult(boolean isInPlanner) {

    if (activity.details != null && activity.details.hasPlayableContent()) {
      // A Sky Store item without a planner entry gets buy-to-own whatever isInPlanner says.
      if (activity.details.isSkyStore() && activity.details.getPlannerEntry() == null) {
        activity.panelType = PanelType.PANEL_TYPE_BUY_TO_OWN;
      } else if (!isInPlanner && activity.details.getRuleId() == 0 || !isInPlanner && SkyPlusUtils.isKidsChannel(
              activity.details.getStatusText()) || isInPlanner) {
        // No panel when the item is in the planner, or when it is not and either its rule id is 0
        // or its status text names a kids channel; any other playable item gets the upgrade panel.
        activity.panelType = PanelType.PANEL_TYPE_NONE;
      } else {
        activity.panelType = PanelType.PANEL_TYPE_PACKAGE_UPGRADE;
      }
    }

    if (Suggestion.getSignInManager().isSignedIn()) {
      Suggestion.getSignInManager().signIn(activity, new SignInResultListener(this));
    }

    // panelType must already be non-null here, since it is read even when details are null or not
    // playable.
    if (activity.panelType.equals(PanelType.PANEL_TYPE_NONE)) {
      activity.infoPanel.setVisibility(View.GONE);
      if (activity.actionButtons != null) {
        activity.actionButtons.getView().setVisibility(View.VISIBLE);
      }
    } else {
      ProgramDetailsBaseActivity.updateInfoPanelText(activity);

      activity.infoPanel.setVisibility(View.VISIBLE);
      if (activity.actionButtons != null) {
        activity.actionButtons.getView().setVisibility(View.GONE);
      }

    }
  }
}
