/*
 * Model for the discovery screen that forwards to the STB subscription manager. Device queries by
 * index or name, observer registration, and the discovery and connect switches all pass straight
 * to that manager. Turning searching on, or changing the connect switch either way, also clears
 * the planner's reload-pending flag.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import com.welravel.android.skyplus.component.mvc_base.SharedBaseModel;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.view.ResultCallback;

/**
 * Model for the STB search / display.
 */
public final class StbDiscoveryModel extends SharedBaseModel<Void>
{
  private final StbSubscriptionManager stbManager;
  private final StbPlannerModel stbSettings;

  public StbDiscoveryModel( SharedState state, ConnectAndSyncModel connectAndSyncModel, StbSubscriptionManager mgr, StbPlannerModel settings )
  {
    super(state);
    stbManager = mgr;
    stbSettings = settings;
  }

  /**
   * Returns the manager's device count.
   */
  public final int getSelectedIndex()
  {
    return stbManager.getDeviceCount();
  }
  public final String getStbName( int i )
  {
    return stbManager.getDeviceNameAt(i);
  }

  public final String getStbIdAt( int i )
  {
    return stbManager.getDeviceIdAt(i);
  }

  /**
   * Looks a device up by the given string; the presenter passes a device id here.
   */
  public final boolean isAvailableStb( String stbName )
  {
    return stbManager.isDeviceOnline(stbName);
  }

  public final boolean isStbAvailable( int i )
  {
    return stbManager.isDeviceAvailableAt(i);
  }

  /**
   * Observers live on the manager, so the same callback instance must later be passed to
   * removeSearchListener to detach it.
   */
  public final void addSearchListener( ResultCallback<Void> listener )
  {
    stbManager.addModelObserver(listener);
  }

  public final void removeSearchListener( ResultCallback<Void> listener )
  {
    stbManager.removeModelObserver(listener);
  }

  /**
   * Asks the manager to connect to the box with this name; the presenter passes a device id.
   */
  public final void setFriendlyName( String name )
  {
    stbManager.connectToStbByName(name);
  }

  /**
   * Only enabling clears the reload flag; disabling just turns discovery off.
   */
  public final void setSearching( boolean enabled )
  {
    stbManager.setDiscoveryEnabled(enabled);
    if( enabled )
    {
      stbSettings.clearReloadPending();
    }
  }

  /**
   * Unlike setSearching, this clears the reload flag whether connecting is turned on or off.
   */
  public final void setConnected( boolean enabled )
  {
    stbManager.setConnectToBoxesEnabled(enabled);
    stbSettings.clearReloadPending();
  }

  /**
   * Disconnects from the current box if there is one; the discovery switch is left as it was.
   */
  public final void stopSearch()
  {
    stbManager.disconnectIfConnected();
  }

  /**
   * Reports the manager's enabled state, which the view uses for its spinner, status text and
   * button selection.
   */
  public final boolean isSearching()
  {
    return stbManager.isEnabled();
  }
}
