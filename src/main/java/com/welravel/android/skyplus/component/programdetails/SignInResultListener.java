/*
 * Handles the sign-in started by PanelTypeUpdateListener: an entitled result clears the panel
 * type, hides the info panel and shows the action buttons, while a non-entitled result or a
 * failure leaves the screen as it was.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class SignInResultListener
      implements SignInListener {

  private PanelTypeUpdateListener parent;

  SignInResultListener(PanelTypeUpdateListener parent) {

    this.parent = parent;
  }

  @Override
  public void onSuccess(SignInResult result) {

    if (result.isEntitled()) {
      parent.activity.panelType = PanelType.PANEL_TYPE_NONE;

      parent.activity.infoPanel.setVisibility(View.GONE);
      if (parent.activity.actionButtons != null) {
        parent.activity.actionButtons.getView().setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onFailure() {
    /* do nothing */
  }
}
