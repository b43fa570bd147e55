/*
 * Models the box's serve device. Its browse service drives connect, disconnect and the
 * subscription that DeviceContainer checks, while its book service is only stored. The address and
 * name are set from outside and read by DeviceContainer to decide whether the device is usable.
 */
package com.welravel.android.skyplus.component.stb.device;

import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.service.SkyBookService;
import com.welravel.android.skyplus.component.stb.service.SkyBrowseService;
import com.welravel.android.skyplus.component.stb.service.UpnpService;

public class SkyServeDevice extends StbDevice {
    private static boolean initialized = false;
    /**
     * Package-private because DeviceContainer.isConnected reads its subscription state directly.
     */
    UpnpService component;
    private String address;
    private String name;
    private SkyBookService serviceComponent;

    /**
     * The latest browse and book services replace earlier ones of the same type, and other types
     * are ignored.
     */
    @Override
    public final void addComponent(UpnpService component) {
        if (component instanceof SkyBrowseService) {
            if (this.component != null) {
                this.component = null;
            }

            this.component = component;
        } else if (component instanceof SkyBookService) {
            if (this.serviceComponent != null) {
                this.serviceComponent = null;
            }

            this.serviceComponent = (SkyBookService) component;
        }

    }

    /**
     * Returned by DeviceContainer.getSkyServeHost. While it is null the container reports the
     * device as unavailable.
     */
    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned by DeviceContainer.getSkyServeEndpoint. isConnected requires it to be non-null.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The status is reported to the container first, so a container and a browse service must both
     * exist.
     */
    public final void connect() {
        this.setConnectionStatus(StbConnectionState.STB_CONNECTING);
        this.component.connect();
    }

    public final void disconnect() {
        this.setConnectionStatus(StbConnectionState.STB_DISCONNECTING);
        this.component.disconnect();
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }
}
