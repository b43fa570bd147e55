/*
 * Holds one device's name and id, stored as a view tag and read by the click handlers.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

public final class StbDeviceTag
{
  public String deviceName;
  public String deviceId;

  public StbDeviceTag( StbDiscoveryView view )
  {
  }
}
