/*
 * Models the box's control device. It sorts its services into AV transport, SkyCm and SkyRc slots,
 * and its connection lifecycle and connected state follow only the AV transport service. connect
 * and disconnect report the new status to the owning container first, so setContainer must have
 * been called and an AV transport service must have been present in the description.
 */
package com.welravel.android.skyplus.component.stb.device;

import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.service.AvTransportService;
import com.welravel.android.skyplus.component.stb.service.SkyCmService;
import com.welravel.android.skyplus.component.stb.service.SkyRcService;
import com.welravel.android.skyplus.component.stb.service.UpnpService;

public class SkyControlDevice extends StbDevice {
    private static boolean initialized = false;
    private SkyCmService statusComponent;
    private UpnpService deviceComponent;
    private SkyRcService inputComponent;
    private String endpoint;

    /**
     * Services are sorted by type into three slots. A later service of the same type replaces the
     * earlier one, and any other type is dropped.
     */
    @Override
    public final void addComponent(UpnpService component) {
        if (component instanceof AvTransportService) {
            if (this.deviceComponent != null) {
                this.deviceComponent = null;
            }

            this.deviceComponent = component;
        } else if (component instanceof SkyCmService) {
            if (this.statusComponent != null) {
                this.statusComponent = null;
            }

            this.statusComponent = (SkyCmService) component;
        } else if (component instanceof SkyRcService) {
            if (this.inputComponent != null) {
                this.inputComponent = null;
            }

            this.inputComponent = (SkyRcService) component;
        }

    }

    /**
     * DeviceContainer treats a null endpoint as the control device not being available yet.
     */
    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * The status is set before the component call, and it re-enters the container's
     * setConnectionStatus.
     */
    public final void connect() {
        this.setConnectionStatus(StbConnectionState.STB_CONNECTING);
        this.deviceComponent.connect();
    }

    public final void disconnect() {
        this.setConnectionStatus(StbConnectionState.STB_DISCONNECTING);
        this.deviceComponent.disconnect();
    }

    /**
     * Connected means the AV transport subscription is active; the other two services play no
     * part.
     */
    public final boolean isConnected() {
        return this.deviceComponent.isSubscribed();
    }

    public final String getEndpoint() {
        return this.endpoint;
    }
}
