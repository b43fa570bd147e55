/*
 * Groups the serve, control, optional remote and gateway devices that belong to one box, and
 * copies the box's identity fields from the device it is built with. connect and disconnect fan
 * out to the member devices. Each member reports its own status changes back through
 * StbDevice.setConnectionStatus into setConnectionStatus here, which derives a combined state from
 * the serve and control devices and notifies StbSubscriptionManager. The serve and control devices
 * must both be set before connecting, querying status or propagating the container, because those
 * methods dereference them without checks.
 */
package com.welravel.android.skyplus.component.stb.device;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.tracking.AppHelper;

public class DeviceContainer {
    public long timestamp;
    /**
     * Set only by lock() and never cleared here. While it is true, isConnected returns false.
     */
    private boolean locked;
    private SkyRemoteDevice skyRemoteDevice;
    private SkyControlDevice skyControlDevice;
    private SkyServeDevice skyServeDevice;
    /**
     * Stored by its setter only; no method in this class reads it.
     */
    private GatewaySkyControlDevice gatewayDevice;
    private String urlBase;
    private String friendlyName;
    private String modelDescription;
    private BoxVersion version;
    private String baseUrl;
    /**
     * Combined state. It starts at DISCONNECTED and is moved by connect, disconnect and
     * setConnectionStatus.
     */
    private StbConnectionState connectionStatus;

    /**
     * urlBase and baseUrl end up equal, because StbDevice.getUrlBase and getBaseUrl both return
     * the device's urlBase field.
     */
    public DeviceContainer(StbDevice device) {
        this.urlBase = device.getUrlBase();
        this.friendlyName = device.getFriendlyName();
        device.getModelName();
        device.getManufacturer();
        this.modelDescription = device.getModelDescription();
        this.version = device.getVersion();
        this.baseUrl = device.getBaseUrl();
        this.connectionStatus = StbConnectionState.STB_DISCONNECTED;
    }

    /**
     * The gateway device is not given the container. The remote device is skipped when absent.
     */
    public final void propagateContainer(DeviceContainer container) {
        this.skyServeDevice.setContainer(container);
        this.skyControlDevice.setContainer(container);
        if (this.skyRemoteDevice != null) {
            this.skyRemoteDevice.setContainer(container);
        }

    }

    /**
     * The first non-null device set is kept and later calls are ignored. Passing null while the
     * field is still null leaves it null.
     */
    public final void setSkyRemoteDevice(SkyRemoteDevice skyRemoteDevice) {
        if (this.skyRemoteDevice == null) {
            this.skyRemoteDevice = skyRemoteDevice;
        }

    }

    public final void setSkyControlDevice(SkyControlDevice skyControlDevice) {
        if (this.skyControlDevice == null) {
            this.skyControlDevice = skyControlDevice;
        }

    }

    public final void setSkyServeDevice(SkyServeDevice skyServeDevice) {
        if (this.skyServeDevice == null) {
            this.skyServeDevice = skyServeDevice;
        }

    }

    public final void setGatewayDevice(GatewaySkyControlDevice gatewayDevice) {
        if (this.gatewayDevice == null) {
            this.gatewayDevice = gatewayDevice;
        }

    }

    /**
     * The argument only appears in the discarded message; the decision reads the serve and control
     * statuses. If both are CONNECTED, the combined state becomes CONNECTED. If both are
     * DISCONNECTED, it becomes DISCONNECTED. A mix, for example serve CONNECTED and control
     * CONNECTING, leaves it unchanged. The remote device's status never affects the result.
     */
    public final void setConnectionStatus(StbConnectionState connectionStatus) {
        new StringBuilder("setConnectionStatus:")
                .append(connectionStatus)
                .append(" CONT:")
                .append(this.hashCode())
                .append("  MS:")
                .append(skyServeDevice.getConnectionStatus())
                .append(", ")
                .append(skyServeDevice.hashCode())
                .append("  MR:")
                .append(skyControlDevice.getConnectionStatus())
                .append(", ")
                .append(skyControlDevice.hashCode());
        if (this.skyServeDevice.getConnectionStatus() == StbConnectionState.STB_CONNECTED
                && this.skyControlDevice.getConnectionStatus() == StbConnectionState.STB_CONNECTED) {
            if (this.connectionStatus != StbConnectionState.STB_CONNECTED) {
                this.connectionStatus = StbConnectionState.STB_CONNECTED;
                // The current device is cleared only on an actual transition, in either direction,
                // not on repeated reports of the same state.
                StbSubscriptionManager.getInstance().clearCurrentDevice();
            }
        } else if (this.skyServeDevice.getConnectionStatus() == StbConnectionState.STB_DISCONNECTED
                && this.skyControlDevice.getConnectionStatus() == StbConnectionState.STB_DISCONNECTED
                && this.connectionStatus != StbConnectionState.STB_DISCONNECTED) {
            this.connectionStatus = StbConnectionState.STB_DISCONNECTED;
            StbSubscriptionManager.getInstance().clearCurrentDevice();
        }

        // Listeners are notified on every call, even when the combined state did not change.
        StbSubscriptionManager.getInstance().notifyModelChanged();
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Calls made while already CONNECTING or CONNECTED do nothing. Each member's connect sets its
     * own status, which re-enters setConnectionStatus. Because the combined state is set to
     * CONNECTING first, a mixed member state leaves it at CONNECTING.
     */
    public final void connect() {
        new StringBuilder("connect, current state:").append(this.connectionStatus);
        if (this.connectionStatus != StbConnectionState.STB_CONNECTING
                && this.connectionStatus != StbConnectionState.STB_CONNECTED) {
            this.connectionStatus = StbConnectionState.STB_CONNECTING;
            this.skyServeDevice.connect();
            this.skyControlDevice.connect();
            if (this.skyRemoteDevice != null) {
                this.skyRemoteDevice.connect();
                // The photo-viewing URL is requested only when the remote device's version, parsed
                // from its own model number, is R8_OR_ABOVE.
                if (BoxVersion.isAtLeast(this.skyRemoteDevice.getVersion(),
                        BoxVersion.STB_VERSION_R8_OR_ABOVE)) {
                    this.skyRemoteDevice.fetchPhotoViewingUrl();
                }
            }

            // Catching here keeps a tracker failure from propagating to the caller once the
            // devices have started connecting.
            try {
                AppHelper.getAnalyticsTracker().trackSuccessful();
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName() + Thread.currentThread().getName(),
                        "Omniture blew up with " + e.getMessage());
            }
        }
    }

    /**
     * Only a repeated call while DISCONNECTING is ignored. From any other state, including
     * DISCONNECTED, the members are disconnected again, control first.
     */
    public final void disconnect() {
        new StringBuilder("disconnect, current state:").append(this.connectionStatus);
        if (this.connectionStatus != StbConnectionState.STB_DISCONNECTING) {
            this.connectionStatus = StbConnectionState.STB_DISCONNECTING;
            this.skyControlDevice.disconnect();
            this.skyServeDevice.disconnect();
            if (this.skyRemoteDevice != null) {
                this.skyRemoteDevice.disconnect();
            }

        }
    }

    /**
     * Returns true only if the container is unlocked, the serve device has an address and a name,
     * the control device has an endpoint, both devices' components are subscribed, and the
     * combined state is CONNECTED. The labelled break skips the "return false" that every failed
     * check falls through to.
     */
    public final boolean isConnected() {
        boolean connected;
        checkStatus:
        {
            connected = false;
            if (!this.locked) {
                boolean fullInfoAvailable = true;
                if (!this.locked) {
                    if (this.skyServeDevice.getAddress() == null) {
                        fullInfoAvailable = false;
                    } else if (this.skyServeDevice.getName() == null) {
                        fullInfoAvailable = false;
                    } else if (this.skyControlDevice.getEndpoint() == null) {
                        fullInfoAvailable = false;
                    }
                }

                if (fullInfoAvailable
                        && this.skyServeDevice.component.isSubscribed()
                        && this.skyControlDevice.isConnected()) {
                    break checkStatus;
                }
            }

            return false;
        }

        new StringBuilder("isConnected. connectionStatus:")
                .append(this.connectionStatus);
        if (this.connectionStatus == StbConnectionState.STB_CONNECTED) {
            connected = true;
        }

        return connected;
    }

    public final boolean isDisconnected() {
        return this.connectionStatus == StbConnectionState.STB_DISCONNECTED;
    }

    /**
     * Unlike isConnected, this does not require the serve device's name or any subscription;
     * devices and addresses alone are enough.
     */
    public final boolean bothDevicesAvailable() {
        boolean defaultResult = false;
        boolean result = defaultResult;
        StringBuilder message;
        if (this.skyServeDevice == null) {
            message = new StringBuilder("bothDevices not available yet for ");
            result = defaultResult;
            message.append(this.urlBase);
        } else if (this.skyControlDevice == null) {
            message = new StringBuilder("bothDevices not available yet for ");
            result = defaultResult;
            message.append(this.urlBase);
        } else if (this.skyServeDevice.getAddress() == null) {
            result = defaultResult;
        } else if (this.skyControlDevice.getEndpoint() == null) {
            result = defaultResult;
        } else {
            message = new StringBuilder("bothDevices are Avaiable for: ");
            result = true;
            message.append(this.urlBase);

        }
        return result;
    }

    /**
     * Returns the serve device's name, not its address; getSkyServeHost gives the address.
     */
    public final String getSkyServeEndpoint() {
        return this.skyServeDevice.getName();
    }

    public final String getSkyControlEndpoint() {
        return this.skyControlDevice.getEndpoint();
    }

    public final String getSkyServeHost() {
        return this.skyServeDevice.getAddress();
    }

    public final boolean isRemoteConnected() {
        new StringBuilder("state of mediaRemoteDevice: ").append(this.skyRemoteDevice);
        return this.skyRemoteDevice != null && this.skyRemoteDevice.isConnected();
    }

    /**
     * Needs a remote device. The result stays null until PhotoViewingCallback has stored a match.
     */
    public final String getRemotePhotoUrl() {
        return this.skyRemoteDevice.getPhotoViewingUrl();
    }

    public final String getFriendlyName() {
        return this.friendlyName;
    }

    public final String getModelDescriptionValue() {
        return this.modelDescription;
    }

    public final BoxVersion getVersionValue() {
        return this.version;
    }

    public final String getBaseUrlValue() {
        return this.baseUrl;
    }

    public final String getUrlBaseValue() {
        return this.urlBase;
    }

    public final SkyRemoteDevice getSkyRemoteDevice() {
        return this.skyRemoteDevice;
    }

    /**
     * One-way: nothing here unlocks the container again.
     */
    public final void lock() {
        this.locked = true;
    }
}
