/*
 * Connects the discovery view to the model. The constructor registers the presenter as the list
 * click handler and hands the view a device feeds handler and one toggle handler for both connect
 * buttons. start and stop add and remove the search callback and switch discovery on and off. A
 * list tap connects to the tapped box by its id.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.view.ResultCallback;

public final class StbDiscoveryPresenter
  implements View.OnClickListener
{
  final Context context;
  final StbDiscoveryView view;
  final StbDiscoveryModel model;
  /**
   * One instance is kept so that stop removes exactly the callback that start added.
   */
  private final ResultCallback<Void> searchListener = new SearchResultListener(this,(byte) 0);
  private View.OnClickListener connectToggleListener = new ConnectToggleListener(this);

  private final View.OnClickListener deviceClickListener;

  public StbDiscoveryPresenter( Context context, StbDiscoveryModel model, StbDiscoveryView view )
  {
    new SearchClickListener(this);
    deviceClickListener = new DeviceClickListener(this);
    this.context = context;
    this.view = view;
    this.model = model;
    // bindClickListener looks the buttons up on the activity at once, so the layout has to be set
    // before the presenter is built.
    this.view.setListListener(this);
    this.view.setFeedsClickListener(deviceClickListener);
    this.view.bindClickListener(R.id.connect_box_on_button, connectToggleListener);
    this.view.bindClickListener(R.id.connect_box_off_button, connectToggleListener);
  }

  public final void stop()
  {
    model.removeSearchListener(searchListener);
    model.setSearching(false);
  }

  public final void start()
  {
    model.addSearchListener(searchListener);
    model.setSearching(true);

    view.updateButtonStates();
  }

  @Override
  public final void onClick( View view )
  {
    // The clicked view's tag must be a StbDeviceTag; its id is what gets passed as the box name.
    StbDeviceTag tag = (StbDeviceTag)view.getTag();
    model.setFriendlyName(tag.deviceId);

    // Moves on to connect-and-sync only when the box is not reported online under that id.
    if( !model.isAvailableStb(tag.deviceId) )
    {
      // The context must be an Activity for these casts; this screen finishes so the
      // connect-and-sync screen replaces it.
      Intent next = new Intent(context, StbConnectAndSyncActivity.class);
      ((Activity)context).startActivity(next);
      ((Activity)context).finish();
    }
  }
}
