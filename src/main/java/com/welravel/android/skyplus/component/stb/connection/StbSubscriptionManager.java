/*
 * Tracks set-top boxes found by SSDP discovery and manages the one the app connects to.
 * Description URLs arrive through onDeviceUrl and are downloaded and parsed by
 * DescriptionDownloadListener, then fed to handleDevice. handleDevice gathers each box's services
 * in partialDeviceList and moves the box into the name-sorted deviceList once it is complete
 * enough. A DiscoveryTask run every 7 s moves stale unconnected boxes back and restarts the search
 * thread, and both it and handleDevice change the lists under the deviceList lock. The chosen box
 * is persisted in settings preferences, and list changes reach observers of deviceModel with a
 * null payload.
 */
package com.welravel.android.skyplus.component.stb.connection;

import android.content.Intent;
import android.util.Log;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingState;
import com.welravel.android.skyplus.component.stb.device.BoxVersion;
import com.welravel.android.skyplus.component.stb.device.DeviceContainer;
import com.welravel.android.skyplus.component.stb.device.GatewaySkyControlDevice;
import com.welravel.android.skyplus.component.stb.device.SkyControlDevice;
import com.welravel.android.skyplus.component.stb.device.SkyRemoteDevice;
import com.welravel.android.skyplus.component.stb.device.SkyServeDevice;
import com.welravel.android.skyplus.component.stb.device.StbDevice;
import com.welravel.android.skyplus.component.stb.discovery.DeviceUrlListener;
import com.welravel.android.skyplus.component.stb.discovery.SsdpListenerThread;
import com.welravel.android.skyplus.component.stb.discovery.SsdpSearchThread;
import com.welravel.android.skyplus.component.stb.service.SkyRemoteService;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class StbSubscriptionManager implements DeviceUrlListener {
    // --- Fields ---
    private static StbSubscriptionManager instance = null;
    /**
     * Observable whose registered observers are told, with a null payload, that the device list or
     * its contents changed.
     */
    final BaseModel<Void> deviceModel = new BaseModel<>();
    /**
     * SSDP listener thread; stopDiscoveryThread shuts down and drops any previous one before a new
     * one starts.
     */
    private SsdpListenerThread discoveryThread = null;
    /**
     * Handle of the periodic DiscoveryTask, cancelled before a new one is scheduled and when
     * discovery or box connection is turned off.
     */
    private ScheduledFuture<?> discoveryTask;
    /**
     * Complete boxes, kept in friendly-name order by insertSorted; DiscoveryTask moves stale
     * entries out of it.
     */
    final List<DeviceContainer> deviceList;

    // --- Fields ---
    private ResultCallback<ArrayList<String>> errorListener;
    /**
     * Receives device-name lists from notifyDeviceList; while it is null those lists are dropped.
     */
    private ResultCallback<ArrayList<String>> deviceListListener;

    private ResponseCallback<String> descriptionCallback;
    private final ScheduledExecutorService scheduler;
    /**
     * Boxes seen but not yet complete enough for deviceList; handleDevice promotes them as their
     * services arrive.
     */
    final List<DeviceContainer> partialDeviceList;
    final SharedState settings;
    /**
     * The box chosen for connection, or null; the current-device name, URL, host and endpoint
     * getters return null while it is null.
     */
    private DeviceContainer currentDevice;
    /**
     * Incremented when the saved box changes or box connection is turned off; read through
     * getChangeCount.
     */
    private int changeCount;

    // --- Instance Fields ---
    SsdpSearchThread searchThread;

    // --- Constructors ---
    public StbSubscriptionManager(SharedState settings) {
        super();
        this.searchThread = null;
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.descriptionCallback = new DescriptionDownloadListener(this);
        this.deviceList = Collections.synchronizedList(new ArrayList<>());
        this.partialDeviceList = Collections.synchronizedList(new ArrayList<>());
        this.settings = settings;
        // The static instance is the most recently constructed manager; getInstance returns null
        // until one is built.
        instance = this;
    }

    // --- Private Methods ---
    private void clearDeviceList(boolean keepConnectedDevice) {
       // Keeps at most one box, the first connected one in list order, and only when
       // keepConnectedDevice is set; otherwise the current box is disconnected first. Both lists
       // are then emptied, and currentDevice becomes the kept box or null.
       DeviceContainer selectedDevice = null;
       if (keepConnectedDevice) {
          int i = 0;
          while (i < this.deviceList.size()) {
             if (this.deviceList.get(i) != null && this.deviceList.get(i).isConnected()) {
                selectedDevice = this.deviceList.get(i);
                break;
             }
             i = i + 1;
          }

       } else {
          this.disconnectIfConnected();
       }

       this.deviceList.clear();
       this.partialDeviceList.clear();

       if (keepConnectedDevice && selectedDevice != null) {
          this.deviceList.add(selectedDevice);
       }

       new StringBuilder("conditonallyclearStbDeviceList***")
          .append(selectedDevice);

       this.currentDevice = selectedDevice;
    }

    /**
     * Looks a box up in deviceList by URL base, whatever its connection state, and throws when
     * none matches; handleDevice calls it only after isDeviceInList returns true.
     */
    private DeviceContainer findConnectedDevice(String addr) {
        for (final DeviceContainer container : this.deviceList) {
            if (container.getUrlBaseValue().equals(addr)) {
                return container;
            }
        }
        throw new RuntimeException("unable to find deviceContainer!!!");
    }

    /**
     * Same lookup over partialDeviceList; handleDevice calls it only after isPartialDevice returns
     * true.
     */
    private DeviceContainer findPartialDevice(String addr) {
        for (final DeviceContainer container : this.partialDeviceList) {
            if (container.getUrlBaseValue().equals(addr)) {
                return container;
            }
        }
        throw new RuntimeException("unable to find deviceContainer!!!");
    }

    private boolean isPartialDevice(String addr) {
        for (final DeviceContainer container : this.partialDeviceList) {
            if (container.getUrlBaseValue().equals(addr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the last-seen time that DiscoveryTask compares with its 60 s limit; throws when
     * the URL base is not in deviceList.
     */
    private void touchDevice(String addr) {
        for (final DeviceContainer container : this.deviceList) {
            if (container.getUrlBaseValue().equals(addr)) {
                container.timestamp = System.currentTimeMillis();
                return;
            }
        }
        throw new RuntimeException("unable to find deviceContainer!!!");
    }

    private boolean isDeviceInList(String addr) {
        for (final DeviceContainer container : this.deviceList) {
            if (container.getUrlBaseValue().equals(addr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first box in deviceList whose friendly name equals name, or null; name must not
     * be null.
     */
    private DeviceContainer findDeviceByName(final String name) {
        DeviceContainer container = null;
        for (int i = 0; i < this.deviceList.size(); ++i) {
            container = this.deviceList.get(i);
            if (name.equals(container.getFriendlyName())) {
                new StringBuilder("**")
                        .append(container);
                return container;
            }
        }
        container = null;
        return container;
    }

    public static StbSubscriptionManager getInstance() {
        return StbSubscriptionManager.instance;
    }

    /**
     * Files the device into the container slot that matches its device-type URN; any other type
     * leaves the container unchanged. Each cast requires the device object to be the class that
     * matches its URN.
     */
    private static void registerDeviceType(final StbDevice device, final DeviceContainer deviceContainer) {
        if (device.getDeviceType().equals("urn:schemas-nds-com:device:SkyServe:2")) {
            deviceContainer.setSkyServeDevice((SkyServeDevice) device);
            new StringBuilder("adding STBMediaServerDevice to container:")
                    .append(device.getUrlBase());
        } else if (device.getDeviceType().equals("urn:schemas-nds-com:device:SkyControl:2")) {
            deviceContainer.setSkyControlDevice((SkyControlDevice) device);
            new StringBuilder("adding STBMediaRendererDevice to container:")
                    .append(device.getUrlBase());
        } else if (device.getDeviceType().equals("urn:schemas-nds-com:device:SkyRemote:2")) {
            deviceContainer.setSkyRemoteDevice((SkyRemoteDevice) device);
            new StringBuilder("adding STBMediaRemoteDevice to container: ")
                    .append(device.getUrlBase());
        } else if (device.getDeviceType().equals("urn:schemas-nds-com:device:GatewaySkyControl:2")) {
            deviceContainer.setGatewayDevice((GatewaySkyControlDevice) device);
            new StringBuilder("adding STBSkyQDevice to container: ")
                    .append(device.getUrlBase());
        }
    }

    /**
     * Inserts before the first entry whose friendly name sorts after the new one, so equal names
     * keep arrival order. Example: with Den and Lounge listed, Den sorts below Kitchen and Lounge
     * above it, so Kitchen goes in at index 1. A null list is ignored.
     */
    private static void insertSorted(final List<DeviceContainer> deviceList, final DeviceContainer deviceContainer) {

        if (deviceList != null) {

            if (deviceList.size() == 0) {
                deviceList.add(deviceContainer);
                return;
            }

            for (int i = 0; i < deviceList.size(); ++i) {
                if (deviceList.get(i).getFriendlyName().compareTo(deviceContainer.getFriendlyName()) > 0) {
                    deviceList.add(i, deviceContainer);
                    return;
                }
            }

            deviceList.add(deviceContainer);

        }
    }

    /**
     * Keeps the connected box only while the Wi-Fi network is unchanged; after an SSID change
     * everything is cleared and the current box disconnected.
     */
    private void resetDeviceList() {
        this.clearDeviceList(!this.settings.isSsidChanged());
    }

    final void stopSearchThread() {
        if (this.searchThread != null) {
            this.searchThread.shutdown();
            this.searchThread = null;
        }
    }

    private void stopDiscoveryThread() {
        if (this.discoveryThread != null) {
            this.discoveryThread.shutdown();
            this.discoveryThread = null;
        }
    }

    // --- Public Methods ---
    public final String getDeviceNameAt(final int index) {
        // An index at or past the end returns null; the index must not be negative.
        if (index >= this.deviceList.size()) {
            return null;
        }
        return this.deviceList.get(index)
                .getFriendlyName();
    }

    /**
     * device.getUrlBase() is the key compared with each container's URL base. A box already
     * listed gets its timestamp refreshed. A partial box gains the service and may be promoted. An
     * unknown box gets a new partial container. Null devices are ignored.
     */
    public final synchronized void handleDevice(final StbDevice device) {

        if (device == null) {
            return;
        }

        // The skyq broadcast goes out for every gateway device received, before the version filter
        // and the list checks.
        if (device instanceof GatewaySkyControlDevice) {
            SkyPlusApplication.getAppContext().sendBroadcast(new Intent("skyq"));
        }

        new StringBuilder("handling ")
                .append(device.getClass().getSimpleName())
                .append(", deviceContainerId: ")
                .append(device.getUrlBase())
                .append(" StbVersion: ")
                .append(device.getVersion());

        // Remote devices from boxes below R8 are dropped here, so their containers get no remote
        // device from this method.
        if (device instanceof SkyRemoteDevice && !BoxVersion.isAtLeast(device.getVersion(), BoxVersion.STB_VERSION_R8_OR_ABOVE)) {
            return;
        }

        // Holding the deviceList lock stops DiscoveryTask from moving the box between a list check
        // and the lookup that follows it, which would make that lookup throw.
        synchronized (this.deviceList) {
        if (this.isDeviceInList(device.getUrlBase())) {
            // A known box only has its last-seen time refreshed, except that remote and gateway
            // devices are also attached to its listed container.
            this.touchDevice(device.getUrlBase());

            if (device instanceof SkyRemoteDevice) {
                final DeviceContainer deviceContainer = this.findConnectedDevice(device.getUrlBase());
                device.setContainer(deviceContainer);
                registerDeviceType(device, deviceContainer);
                deviceContainer.setSkyRemoteDevice((SkyRemoteDevice) device);
            }

            if (device instanceof GatewaySkyControlDevice) {

                final DeviceContainer deviceContainer = this.findConnectedDevice(device.getUrlBase());
                // A gateway device locks its container; isDeviceAvailableAt reports that flag.
                deviceContainer.lock();
                device.setContainer(deviceContainer);

                registerDeviceType(device, deviceContainer);

                deviceContainer.setGatewayDevice((GatewaySkyControlDevice) device);
            }

        } else if (this.isPartialDevice(device.getUrlBase())) {
            final DeviceContainer deviceContainer = this.findPartialDevice(device.getUrlBase());
            registerDeviceType(device, deviceContainer);

            // A container locked at creation, because its first device was a gateway, is promoted
            // by the next device of any type for that URL base. An unlocked one waits until
            // bothDevicesAvailable is true, and until then it stays partial.
            if (deviceContainer.isLocked()) {
                insertSorted(this.deviceList, deviceContainer);
                this.partialDeviceList.remove(deviceContainer);
                this.deviceModel.notifyObserver(null);
                deviceContainer.timestamp = System.currentTimeMillis();

            } else if (deviceContainer.bothDevicesAvailable()) {

                new StringBuilder("AddSorted Device: adding Device ")
                        .append(deviceContainer.getFriendlyName())
                        .append(" url ")
                        .append(deviceContainer.getBaseUrlValue());

                insertSorted(this.deviceList, deviceContainer);
                this.partialDeviceList.remove(deviceContainer);
                deviceContainer.timestamp = System.currentTimeMillis();
                deviceContainer.propagateContainer(deviceContainer);
                this.deviceModel.notifyObserver(null);
            }

        } else {
            new StringBuilder("Not present in Partial List, adding: ")
                    .append(device.getUrlBase());

            // First sighting of a URL base: the box starts in partialDeviceList even when the
            // device is a gateway, and waits for another device to promote it.
            final DeviceContainer deviceContainer = new DeviceContainer(device);

            if (device instanceof GatewaySkyControlDevice) {
                deviceContainer.lock();
            }

            this.partialDeviceList.add(deviceContainer);
            registerDeviceType(device, deviceContainer);
        }
        }
    }

    public final void setErrorListener(ResultCallback<ArrayList<String>> listener) {
        this.errorListener = listener;
    }

    public final void onSubscriptionError(StbError errorToPass, int errorCode, String errorTxt) {
        new StringBuilder("Subscription STB Error ")
                .append(errorToPass).append(" (")
                .append(errorTxt).append(")");

        // Any error other than STB_NO_ERROR disconnects, resets the list as resetDeviceList
        // decides, and sends a four-string payload to errorListener, which must have been set
        // because it is called without a null check.
        if (errorToPass != StbError.STB_NO_ERROR) {
            this.disconnect();
            this.resetDeviceList();
            // Example payload: ["STB_ERROR", "STB_NO_WIFI", "155", "renew subscription: Unknown Host"].
            final ArrayList<String> errorArray = new ArrayList<>();
            errorArray.add("STB_ERROR");
            errorArray.add(errorToPass.toString());
            errorArray.add(Integer.toString(errorCode));
            errorArray.add(errorTxt);
            this.errorListener.onResult(errorArray);
        }
    }

    public final void addModelObserver(com.welravel.android.skyplus.view.ResultCallback<Void> observer) {
        this.deviceModel.registerObserver(observer);
    }

    /**
     * Starts a description download through a new downloader from settings, with a SKYAndroid
     * User-Agent and 7000 ms for each of the two timeouts. The URL is passed both as the address
     * and as the tag that DescriptionDownloadListener uses as the device's URL.
     */
    @Override
    public final synchronized void onDeviceUrl(final String deviceUrl) {

        new StringBuilder("StbSubscriptionManager download Description URL:")
                .append(deviceUrl);

        final HttpDownloader downloader = this.settings.newBouquetModel();

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "SKYAndroid");
        downloader.setHeaders(headers);
        downloader.setTimeouts(7000, 7000);
        downloader.get(this.descriptionCallback, deviceUrl, deviceUrl);
    }

    public final void notifyDeviceList(ArrayList<String> devices) {
        if (this.deviceListListener != null) {
            this.deviceListListener.onResult(devices);
        }
    }

    public final void setDiscoveryEnabled(boolean enabled) {
        new StringBuilder("Starting to discover the STB ").append(enabled);
        // Enabling does nothing while box connection is off in preferences; otherwise the list is
        // reset, and when off home Wi-Fi STB_NO_WIFI is reported instead of starting a search.
        if (enabled) {
            if (this.isEnabled()) {
                this.resetDeviceList();
                if (!this.settings.isOnHomeWifi()) {
                    this.onSubscriptionError(StbError.STB_NO_WIFI, -1, "STB discover failed");
                } else {
                    // Any previous listener thread and DiscoveryTask are replaced rather than
                    // duplicated.
                    this.stopDiscoveryThread();
                    this.discoveryThread = new SsdpListenerThread(this);
                    this.discoveryThread.start();
                    if (this.discoveryTask != null) {
                        this.discoveryTask.cancel(true);
                    }
                    final DiscoveryTask discoveryTask = new DiscoveryTask(this);
                    // The first prune and search run at once, then every 7 s, so an unconnected
                    // box unseen for over 60 s leaves deviceList up to about 67 s after its last
                    // sighting.
                    this.discoveryTask = this.scheduler.scheduleAtFixedRate(discoveryTask, 0L, 7L, TimeUnit.SECONDS);
                }
            }
        } else {
            // Disabling cancels the periodic task and stops both threads, but leaves the lists and
            // the connection as they are.
            if (this.discoveryTask != null) {
                this.discoveryTask.cancel(true);
            }
            this.stopSearchThread();
            this.stopDiscoveryThread();
        }
    }

    public final void setDeviceListListener(ResultCallback<ArrayList<String>> listener) {
        this.deviceListListener = listener;
    }

    public final void removeModelObserver(com.welravel.android.skyplus.view.ResultCallback<Void> observer) {
        this.deviceModel.removeObserver(observer);
    }

    public final void connectToStbByName(final String deviceName) {
       if (deviceName == null) {
          return;
       }

       final String connectedDeviceName = getCurrentDeviceName();

       new StringBuilder("connectToStbByName new device:")
          .append(deviceName).append(" ,current device:")
          .append(connectedDeviceName).append(" ,connected:")
          .append(isConnected());

       // Asking for the box that is already current and connected changes nothing.
       if (deviceName.equals(connectedDeviceName) && isConnected()) {

          new StringBuilder("STB is currently connected,stb no: ")
                  .append(deviceName);

       } else {
          // Only a different current box is disconnected; the same box, when not connected, is
          // simply connected again.
          if (connectedDeviceName != null && !deviceName.equals(connectedDeviceName)) {
             new StringBuilder("#### Disconnecting device ")
                     .append(connectedDeviceName);
             disconnect();
          }

          settings.saveSsid();

          // The choice is stored under pvrSelectedStb, and changeCount incremented, only when it
          // differs from the saved name.
          if (!deviceName.equals(getSavedDevice())) {

             new StringBuilder("Saving connected device as ")
                     .append(deviceName);

             this.settings.putStringPreference("pvrSelectedStb", deviceName);
             ++this.changeCount;
          }

          new StringBuilder("Connecting to STB: ")
                  .append(deviceName);

          final DeviceContainer deviceContainer = this.findDeviceByName(deviceName);
          // currentDevice is replaced even when no listed box has that name, which leaves it null
          // and connects nothing.
          this.currentDevice = deviceContainer;

          if (this.currentDevice != null) {

             new StringBuilder("ConnectToDevice: ")
                     .append(deviceContainer.getFriendlyName())
                     .append(" url ").append(deviceContainer.getBaseUrlValue());

             new StringBuilder("ConnectToDevice***")
                     .append(deviceContainer);

             this.currentDevice.connect();
          }
       }
    }

    public final void notifyErrorListener(ArrayList<String> errors) {
        if (this.errorListener != null) {
            this.errorListener.onResult(errors);
        }
    }

    public final void setConnectToBoxesEnabled(boolean enabled) {
        new StringBuilder("setConnectToBoxesEnabled,  ")
                .append(enabled);
        // The discoveryshownalready flag is reset on every call. Turning connection off
        // disconnects, empties both lists, cancels the periodic task and increments changeCount;
        // turning it on only stores the preference.
        this.settings.putBooleanPreference("connectStbEnabled", enabled);
        this.settings.putBooleanPreference("discoveryshownalready", false);

        if (!enabled) {
            this.disconnectIfConnected();
            this.clearDeviceList(false);

            if (this.discoveryTask != null) {
                this.discoveryTask.cancel(true);
            }

            ++this.changeCount;
        }
    }

    public final boolean isConnected() {
        // All four must hold: home Wi-Fi, an unchanged SSID, a current box, and that box reporting
        // connected; isCurrentDeviceReady checks only the last two.
        return this.settings.isOnHomeWifi() && !this.settings.isSsidChanged() && this.currentDevice != null && this.currentDevice.isConnected();
    }

    public final boolean isDeviceAvailableAt(int index) {
        // True when the container at index is locked, which handleDevice does for containers that
        // receive a gateway device; an index past the end gives false.
        return index >= this.deviceList.size() ? false : this.deviceList.get(index).isLocked();
    }

    public final String getDeviceIdAt(int index) {
        return index >= this.deviceList.size() ? null : this.deviceList.get(index).getModelDescriptionValue();
    }

    public final void disconnect() {
        if (this.currentDevice != null) {
            this.currentDevice.disconnect();
        }
    }

    public final boolean isDeviceOnline(String name) {
        DeviceContainer childContainer = this.findDeviceByName(name);
        return childContainer != null && childContainer.isConnected();
    }

    public final String getSavedDevice() {
        return this.settings.getStringPreference("pvrSelectedStb", null);
    }

    public final void clearCurrentDevice() {
        // The current box is dropped only when it reports disconnected; a box that is still
        // connected stays current.
        if (this.currentDevice == null) {
            Log.e("StbSubscriptionManager", "ERROR !!! currentDevice is null !!!");
        } else if (this.currentDevice.isDisconnected()) {

            this.currentDevice = null;
            Log.e("StbSubscriptionManager", "STB Disconnected !!!");
        }
    }

    public final String getCurrentDeviceName() {
       return this.currentDevice != null ? this.currentDevice.getFriendlyName() : null;
    }

    public final String getCurrentDeviceUrl() {
       return this.currentDevice != null ? this.currentDevice.getBaseUrlValue() : null;
    }

    public final boolean isVersionR7() {
       // This and the next method require a current box, which they read without a null check.
       return BoxVersion.isAtLeast(this.currentDevice.getVersionValue(), BoxVersion.STB_VERSION_R7);
    }

    public final boolean isVersionR8OrAbove() {
       return BoxVersion.isAtLeast(this.currentDevice.getVersionValue(), BoxVersion.STB_VERSION_R8_OR_ABOVE);
    }

    public final String getCurrentDeviceAddress() {
       return this.currentDevice != null ? this.currentDevice.getSkyServeHost() : null;
    }

    public final String getCurrentDeviceModel() {
       return this.currentDevice != null ? this.currentDevice.getSkyServeEndpoint() : null;
    }

    public final String getCurrentDeviceLabel() {
       return this.currentDevice != null ? this.currentDevice.getSkyControlEndpoint() : null;
    }

    public final int getDeviceCount() {
       // Reports zero while box connection is off, even if boxes are still listed.
       return this.isEnabled() ? this.deviceList.size() : 0;
    }

    public final void notifyModelChanged() {
       this.deviceModel.notifyObserver(null);
    }

    public final boolean disconnectIfConnected() {
       // Decides by the current box having a name, not by its connection state; true means a
       // disconnect was requested.
       boolean disconnected = false;

       if (this.getCurrentDeviceName() != null) {
          new StringBuilder("#### Disconnecting device ")
             .append(this.getCurrentDeviceName());
          this.disconnect();
          disconnected = true;
       }

       return disconnected;
    }

    public final int getChangeCount() {
       return this.changeCount;
    }

    public final boolean isEnabled() {
       return this.settings.getBooleanPreference("connectStbEnabled", true);
    }

    public final boolean isCurrentDeviceReady() {
       return this.currentDevice != null && this.currentDevice.isConnected();
    }

    public final String getPhotoViewingUrl() {
       // This and the next two methods require a current box, and the last two also a remote
       // device inside it.
       new StringBuilder("*** here's the problem currentDeviceContainer..getPhotoviewingUrl(): ")
          .append(this.currentDevice.getRemotePhotoUrl());

       return this.currentDevice.getRemotePhotoUrl();
    }

    public final ViewingState getPhotoViewingController() {
       return this.currentDevice.getSkyRemoteDevice()
          .getComponent()
          .getState();
    }

    public final SkyRemoteService getCurrentServices() {
       return this.currentDevice.getSkyRemoteDevice().getComponent();
    }
}
