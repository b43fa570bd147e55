/*
 * Base type for the box's devices. parse turns raw UPnP description bytes into one device: it
 * picks the subclass from the deviceType text, fills the fields through DescriptionHandler, builds
 * a UpnpService for each described service and hands it to the subclass's addComponent. It returns
 * null for unknown types, parse errors and ignored models. A status change stores the device's own
 * state and then asks its DeviceContainer to recompute the combined state, so setContainer must
 * come before any connect or disconnect.
 */
package com.welravel.android.skyplus.component.stb.device;

import android.content.ContentValues;
import android.util.Log;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.service.UpnpService;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class StbDevice {
    // Models that are skipped during discovery
    private static final String[] ignoredModels = {"DRX595", "DIGIBOX"};
    /**
     * These package-private fields are written by DescriptionHandler during parse, except
     * deviceType, which parse sets itself.
     */
    String deviceType;
    String friendlyName;
    String manufacturer;
    String modelDescription;
    String modelName;
    String modelNumber;
    String udn;
    String urlBase;
    BoxVersion version;
    /**
     * Stays null when the description has no serviceList.
     */
    ArrayList<ContentValues> services;
    private DeviceContainer container;
    private StbConnectionState connectionStatus;

    /**
     * Being static and synchronized, only one description is parsed at a time across all callers.
     */
    public static synchronized StbDevice parse(byte[] description, String baseUrl,
                                               SharedState context) {
        StbDevice device;
        // The bytes are decoded with the platform default charset.
        String xmlString = new String(description);

        log("XML response from box: " + xmlString);
        // The type is found by a plain text search before the full parse, so the first deviceType
        // element in the document decides the subclass. The match is case-insensitive, so
        // "URN:SCHEMAS-NDS-COM:DEVICE:SKYSERVE:2" also selects the serve device.
        final int startIndex = xmlString.indexOf("<deviceType>");
        final int endIndex = xmlString.indexOf("</deviceType>");

        if (startIndex != -1 && endIndex != -1) {
            String deviceType =
                    xmlString.substring(startIndex + "<deviceType>".length(), endIndex);
            log("Parsing DevType:" + deviceType);

            if (deviceType.equalsIgnoreCase("urn:schemas-nds-com:device:SkyServe:2")) {
                device = new SkyServeDevice();
            } else if (deviceType
                    .equalsIgnoreCase("urn:schemas-nds-com:device:SkyControl:2")) {
                device = new SkyControlDevice();
            } else if (deviceType
                    .equalsIgnoreCase("urn:schemas-nds-com:device:SkyRemote:2")) {
                device = new SkyRemoteDevice(context);
            } else if (deviceType.equalsIgnoreCase(
                    "urn:schemas-nds-com:device:GatewaySkyControl:2")) {
                device = new GatewaySkyControlDevice();
            } else {
                log("Discarding unknown device type - " + deviceType
                        + " ###############################################");
                return null;
            }

            // DescriptionHandler has no case for deviceType, so it is set here from the text
            // search.
            device.deviceType = deviceType;
            try {
                // A namespace-aware SAX parser, as the handler matches local names.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.newSAXParser().parse(new InputSource(new StringReader(xmlString)),
                        new DescriptionHandler(Objects.requireNonNull(device)));
            } catch (SAXException | ParserConfigurationException | IOException e) {
                log("Description Parse Exception ###############################################");
                e.printStackTrace();
                return null;
            }

            // The handler creates device.services only when the description has a serviceList.
            if (device.services != null) {
                for (ContentValues service : device.services) {
                    // Each service map becomes a component bound to this device. The subclass's
                    // addComponent decides whether it is kept.
                    UpnpService c = UpnpService.create(service, device, context);
                    device.addComponent(c);
                }
            }

            // Gateway devices skip the filter. Others are compared by their resolved model
            // description, case-insensitively and by exact match, so "digibox" is ignored.
            if (!(device instanceof GatewaySkyControlDevice)) {
                if (isIgnoredModel(device.modelDescription)) {
                    log("Ignoring DigiBox " + device.modelDescription);
                    device = null;
                }
            }
        } else {
            log("Device Type tag not found in description ");
            device = null;
        }


        return device;
    }

    /**
     * Upper-cases the code and reads it as hex. It then returns the name from the first stb_models
     * entry whose inclusive hex range contains it. For example, "a1" becomes "A1" = 161, and an
     * entry "A0,AF,X" (160 to 175) returns "X". If the code is not hex, for example "SKY+", or no
     * range matches, the upper-cased code is returned; null input returns null.
     */
    public static String resolveModelName(String modelCode) {
        if (modelCode == null) {
            return null;
        }

        modelCode = modelCode.toUpperCase();
        int id = -1;


        try {
            id = Integer.parseInt(modelCode, 16);

            String[] models = SkyPlusApplication.getAppContext().getResources()
                    .getStringArray(R.array.stb_models);

            // Each entry reads "<first hex code>,<last hex code>,<model name>"
            for (String model : models) {
                String[] modelSplit = model.split(",");

                if (id >= Integer.parseInt(modelSplit[0], 16) && id <=
                        Integer.parseInt(modelSplit[1], 16)) {
                    return modelSplit[2];
                }
            }
        } catch (Exception e) {
            // A malformed table entry also lands here, which ends the search and falls back to the
            // upper-cased code.
            log("Number coversion exception:" + id + " ," + e.getMessage());
        }

        return modelCode;
    }

    private static void log(String s) {
        Log.i(StbDevice.class.getSimpleName() + Thread.currentThread().getName(), s);
    }

    /**
     * A null model is never ignored.
     */
    private static boolean isIgnoredModel(String model) {
        if (model != null) {
            for (String modelId : ignoredModels) {
                if (modelId.equalsIgnoreCase(model)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each subclass chooses which service types it keeps and whether a later one replaces an
     * earlier one.
     */
    public abstract void addComponent(UpnpService service);

    public final String getUrlBase() {
        return this.urlBase;
    }

    /**
     * The container must be non-null, since its hashCode is read for the log.
     */
    public final void setContainer(DeviceContainer container) {
        log("setContainer for " + hashCode() + " as " + container.hashCode());
        this.container = container;
    }

    /**
     * The device's own status is stored before the container is told, because the container
     * recomputes from the devices' getConnectionStatus values. Without a container this throws a
     * null pointer error.
     */
    public final void setConnectionStatus(StbConnectionState connectionStatus) {
        log("setConnectionStatus:" + connectionStatus + " this:" +
                getClass().getSimpleName());
        this.connectionStatus = connectionStatus;
        log("device container is:" + this.container);
        this.container.setConnectionStatus(connectionStatus);
        log("finished setting connectionStatus");
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getFriendlyName() {
        return this.friendlyName;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final String getModelDescription() {
        return this.modelDescription;
    }

    public final String getModelName() {
        return this.modelName;
    }

    public final String getUdn() {
        return this.udn;
    }

    /**
     * Returns the same field as getUrlBase.
     */
    public final String getBaseUrl() {
        return this.urlBase;
    }

    public final BoxVersion getVersion() {
        return this.version;
    }

    public final StbConnectionState getConnectionStatus() {
        return this.connectionStatus;
    }
}
