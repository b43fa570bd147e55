/*
 * Click handler shared by the connect-to-boxes on and off buttons; it turns connecting and
 * searching on or off together through the presenter's model.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

final class ConnectToggleListener
  implements View.OnClickListener
{
  ConnectToggleListener(StbDiscoveryPresenter presenter)
  {
    this.presenter = presenter;
  }

  private StbDiscoveryPresenter presenter;

  @Override
  public final void onClick( View view )
  {
    boolean isEnabled = true;

    // Only the off button's id is checked, so any other view bound to this listener counts as on.
    if( view.getId() == R.id.connect_box_off_button )
    {
      isEnabled = false;
      presenter.model.stopSearch();
      AppHelper.getAnalyticsTracker().trackLost();
    }

    // Both switches take the same flag, then the view sets the button selection again from the
    // model.
    presenter.model.setConnected(isEnabled);
    presenter.model.setSearching(isEnabled);
    presenter.view.updateButtonStates();
  }
}
