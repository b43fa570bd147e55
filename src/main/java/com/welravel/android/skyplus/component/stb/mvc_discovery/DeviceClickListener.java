/*
 * Opens the feeds screen for the tapped device, passing the device name and id from the view's
 * StbDeviceTag as intent extras.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.content.Intent;
import android.view.View;

final class DeviceClickListener
  implements View.OnClickListener
{
  private StbDiscoveryPresenter presenter;

  DeviceClickListener(StbDiscoveryPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void onClick( final View view )
  {
    // The view's tag must be a StbDeviceTag, or the cast throws.
    final StbDeviceTag tag = (StbDeviceTag)view.getTag();

    Intent nextScreen = new Intent(presenter.context, StbFeedsActivity.class);
    // These extra keys are the ones StbFeedsActivity reads back in onCreate.
    nextScreen.putExtra("deviceName", tag.deviceName);
    nextScreen.putExtra("deviceID", tag.deviceId);
    presenter.context.startActivity(nextScreen);
  }
}
