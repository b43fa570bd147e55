package com.welravel.android.skyplus.component.stb.service;

import android.content.ContentValues;

import com.welravel.android.skyplus.component.stb.connection.EventSubscription;
import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.connection.StbError;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.device.ResultCallback;
import com.welravel.android.skyplus.component.stb.device.SkyControlDevice;
import com.welravel.android.skyplus.component.stb.device.SkyRemoteDevice;
import com.welravel.android.skyplus.component.stb.device.SkyServeDevice;
import com.welravel.android.skyplus.component.stb.device.StbDevice;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The base class that holds the ugly details that define a upnp service
 * device
 */
public abstract class UpnpService implements ResultCallback {

    private String udn;

    private String serviceId;

    private EventSubscription subscription;

    private StbDevice connection;

    private String eventUrl;

    /**
     * Set to 0 when disconnected, 1 while a subscription is being set up, 2 when connected and 3
     * while disconnecting. connect() acts only when this is 0.
     */
    int state;

    private StbConnectionState connectionState;

    private SharedState deviceModel;

    // Factory method
    /**
     * @param service a reference to the service inforamtion.
     * @param device a reference to the device connection class.
     * @return UpnpService object containing the service definition.
     */
    public static UpnpService create(ContentValues service, StbDevice device, SharedState deviceModel) {
    	  UpnpService serv;

        String serviceType = (String) service.get("serviceType");
        // Matching is exact, including the version suffix: SkyRemote is matched at version 1 and
        // the others at version 2.
        if (serviceType.equals("urn:schemas-nds-com:service:SkyPlay:2")) {
            serv = new AvTransportService();
        }
        else if (serviceType.equals("urn:schemas-nds-com:service:SkyCM:2")) {
            serv = new SkyCmService();
        }
        else if (serviceType.equals("urn:schemas-nds-com:service:SkyBrowse:2")) {
            serv = new SkyBrowseService();
        }
        else if (serviceType.equals("urn:schemas-nds-com:service:SkyRC:2")) {
            serv = new SkyRcService();
        }
        else if (serviceType.equals("urn:schemas-nds-com:service:SkyBook:2")) {
            serv = new SkyBookService();
        }
        // SkyRemote service
        else if (serviceType.equals("urn:schemas-nds-com:service:SkyRemote:1")){
            serv = new SkyRemoteService();
        }
        else {
            throw new RuntimeException("Unknown service type - " + serviceType);
        }
        serv.deviceModel = deviceModel;
        serv.serviceId = (String) service.get("serviceId");
        String controlUrlFragment = (String) service.get("controlURL");
        String eventUrlFragment = (String) service.get("eventSubURL");
        if (eventUrlFragment != null) {
            serv.eventUrl = device.getBaseUrl()+ eventUrlFragment;
        }

        if (serv instanceof SkyBrowseService){
            if (device instanceof SkyServeDevice){
                ((SkyServeDevice)device).setAddress(controlUrlFragment);
                new StringBuilder("udn " + device.getUdn() + " skyBrowseControlUrlFragment "+controlUrlFragment);
            }
        }
        else if (serv instanceof SkyBookService){
            if (device instanceof SkyServeDevice){
                ((SkyServeDevice)device).setName(controlUrlFragment);
                new StringBuilder("udn " + device.getUdn() + " skyBookControlUrlFragment "+controlUrlFragment);
            }
        }
        else if (serv instanceof AvTransportService){
            if (device instanceof SkyControlDevice){
                ((SkyControlDevice)device).setEndpoint(controlUrlFragment);
                new StringBuilder("udn " + device.getUdn() + " skyPlayControlUrlFragment "+controlUrlFragment);
            }
        }
        // SkyRemote service
        else if (serv instanceof SkyRemoteService){
            if (device instanceof SkyRemoteDevice){
                ((SkyRemoteDevice) device).setPhotoViewingPath(controlUrlFragment);
                new StringBuilder("udn " + device.getUdn() + " skyRemoteControlUrlFragment "
                        + controlUrlFragment);
            }
        }

        new StringBuilder("udn is: " + device.getUdn());
        // The UDN and connection are taken from the device, so every service of one device shares
        // its UDN.
        serv.udn = device.getUdn();

        serv.connection = device;

        return serv;
    }

    /**
     * To be called to establish the connection
     */
    public final void connect() {
        // A repeated connect while a subscription is pending (1) or established (2) is ignored.
        if (state == 0) {
            onConnect();
        }
    }

    /**
     * useful getter for the service id !
     * @return service id.
     */
    public final String getServiceId(){
        return serviceId;
    }

    /**
     * to get service UDN which is unique identifier for each STB
     * @return UDN.
     */
    public final String getUdn(){
        return udn;
    }

    /**
     * try to terminate the connection.
     */
    public final void disconnect() {
        // Unlike connect, this runs whatever the current state is.
        onDisconnect();
    }

    protected abstract void onConnect();

    protected abstract void onDisconnect();

    /**
     * Request a subscription from this device.
     * The subscription's lifetime lasts until explicitly unsubscribed or a
     * permanent network error occurs.
     */
    public final void subscribe() {

        new StringBuilder("Subscribing to service " + serviceId);
        URL url;
        try {
            // If no event URL could be built, the method returns here and no subscription is
            // created.
            url = new URL(eventUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        subscription =
                new EventSubscription(this, url.getHost(), url.getPort(),
                                      url.getPath().substring(1), deviceModel);
        new StringBuilder("Host:" + url.getHost());
        new StringBuilder("UDN:" + subscription.deviceId);
        new StringBuilder("ServiceId:" + subscription.localPath);
        new StringBuilder("Path:" + subscription.localAddress);
        // An unconfigured subscription is dropped, so isSubscribed() then reports false.
        if (!subscription.isConfigured()) {
            subscription = null;
            return;
        }
        new StringBuilder("-->subscription class: " + subscription.toString());
        subscription.state.name();
        // Only a subscription still in STB_DISCONNECTED is started.
        if (subscription.state == StbConnectionState.STB_DISCONNECTED) {
            subscription.subscribe();
        }
    }

    /**
     * Stop subscribing to device events.
     */
    public final void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * When we fire service we get this update info from just one callback
     * 
     * @param connectionState connection state of the STB defined by the connection module.
     */
    public final void setConnectionState(StbConnectionState connectionState) {
        // Connected sets state 2. Disconnected sets state 0, so connect() works again. Other
        // states leave it unchanged. The device is told of every state.
        this.connectionState = connectionState;
        switch (this.connectionState) {
        case STB_CONNECTED:
            state = 2;
            break;
        case STB_DISCONNECTED:
            state = 0;
            break;
        default:
            break;
        }

        connection.setConnectionStatus(connectionState);
    }

    /**
     * @param error  as defined by {@link StbError}
     * @param code  error code will be always provided ..
     * @param description  The description string of the error.
     */
    public final void reportEvent(StbError error, int code, String description) {
        StbDevice device = connection;
        // Errors go to the shared subscription manager rather than to this service.
        StbSubscriptionManager.getInstance().onSubscriptionError(error, code, description);
    }

    /**
     * Check if the connection to the STB box is valid and return.
     * @return valid connection status to the STB box.

     */
    public final boolean isSubscribed() {
        // Reports false when there is no subscription.
        return subscription == null ? false : subscription.isValid();
    }
}
