package com.welravel.android.skyplus.component.stb.discovery;

/**
 * Listener for descriptions of discovered devices.
 */
public interface DeviceUrlListener {
    /**
     * Notifies of a discovered device
     * 
     * @param location Description XML location of this discovered device.
     */
    public void onDeviceUrl(String location);
}
