/*
 * Checks StbDevice.parse on UPnP device descriptions built here, and how StbSubscriptionManager
 * turns parsed devices into listed boxes. The service and description builders are shared with
 * StbSubscriptionManagerTest. The deviceType picks the device class. The model code in
 * modelDescription is either resolved to a description and version or causes the device to be
 * dropped. A box is listed only after both its SkyServe and its SkyControl devices have been
 * handled.
 */
package com.welravel.android.skyplus.component.stb.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.model.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A box is listed once the descriptions of its SkyServe and SkyControl devices have been parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class StbDeviceTest {

    /**
     * Port 49153 is also the port StbConnectAndSyncBoxTest starts its box on.
     */
    static final String BASE = "http://127.0.0.1:49153/";

    /**
     * Builds one serviceList entry. The type and id get their schema prefixes, and path gives
     * /path.xml, /path and /pathEv as the description, control and event URLs.
     */
    public static String service(String type, String path) {
        return "<service><serviceType>urn:schemas-nds-com:service:" + type + "</serviceType>"
                + "<serviceId>urn:nds-com:serviceId:" + path + "</serviceId>"
                + "<SCPDURL>/" + path + ".xml</SCPDURL><controlURL>/" + path + "</controlURL>"
                + "<eventSubURL>/" + path + "Ev</eventSubURL></service>";
    }

    /**
     * Every description carries friendlyName 0123456789 and a UDN made from the device type. The
     * model code goes in modelDescription.
     */
    public static byte[] description(String base, String deviceType, String model, String services)
            throws Exception {
        return ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<URLBase>" + base + "</URLBase><device>"
                + "<deviceType>urn:schemas-nds-com:device:" + deviceType + "</deviceType>"
                + "<friendlyName>0123456789</friendlyName><manufacturer>Maker</manufacturer>"
                + "<modelDescription>" + model + "</modelDescription><modelName>Box</modelName>"
                + "<modelNumber>R10.1</modelNumber><UDN>uuid:" + deviceType + "-1</UDN>"
                + "<serviceList>" + services + "</serviceList></device></root>").getBytes("UTF-8");
    }

    @Test
    public void serveAndControlDescriptionsListOneBox() throws Exception {
        SharedState state = Suggestion.getAccount();
        StbSubscriptionManager boxes = Suggestion.getAppComponent().getStbHelper();
        // Turning connecting off and on forgets the boxes that earlier tests found.
        boxes.setConnectToBoxesEnabled(false);
        boxes.setConnectToBoxesEnabled(true);

        StbDevice serve = StbDevice.parse(description(BASE, "SkyServe:2", "1a0",
                service("SkyBrowse:2", "SkyBrowse") + service("SkyBook:2", "SkyBook")), BASE, state);
        assertTrue(serve instanceof SkyServeDevice);
        assertEquals(BASE, serve.getUrlBase());
        // The model code 1a0 comes back resolved as "HD Box", with version R8 or above.
        assertEquals("HD Box", serve.getModelDescription());
        assertEquals(BoxVersion.STB_VERSION_R8_OR_ABOVE, serve.getVersion());
        assertEquals("SkyBrowse", ((SkyServeDevice) serve).getAddress());
        assertEquals("SkyBook", ((SkyServeDevice) serve).getName());

        boxes.handleDevice(serve);
        // A SkyServe device on its own does not list a box.
        assertEquals(0, boxes.getDeviceCount());

        StbDevice control = StbDevice.parse(description(BASE, "SkyControl:2", "1a0",
                service("SkyPlay:2", "SkyPlay") + service("SkyCM:2", "SkyCM")), BASE, state);
        assertEquals("SkyPlay", ((SkyControlDevice) control).getEndpoint());
        boxes.handleDevice(control);

        // Once the matching SkyControl device is handled, the box is listed, named by its
        // friendlyName and identified by its resolved model description.
        assertEquals(1, boxes.getDeviceCount());
        assertEquals("0123456789", boxes.getDeviceNameAt(0));
        assertEquals("HD Box", boxes.getDeviceIdAt(0));
    }

    @Test
    public void aDescriptionWithoutServicesOrWithAnEmptyServiceUrlStillGivesADevice() throws Exception {
        SharedState state = Suggestion.getAccount();
        // The serviceList element is removed altogether.
        String noServices = new String(description(BASE, "SkyServe:2", "1a0", ""), "UTF-8")
                .replace("<serviceList></serviceList>", "");
        assertTrue(StbDevice.parse(noServices.getBytes("UTF-8"), BASE, state) instanceof SkyServeDevice);
        // Deleting /SkyPlay.xml leaves the SCPDURL element empty.
        String emptyUrl = service("SkyPlay:2", "SkyPlay").replace("/SkyPlay.xml", "");
        assertTrue(StbDevice.parse(description(BASE, "SkyControl:2", "1a0", emptyUrl), BASE, state)
                instanceof SkyControlDevice);
    }

    @Test
    public void ignoredModelsAndUnknownTypesGiveNoDevice() throws Exception {
        SharedState state = Suggestion.getAccount();
        // The model code digibox makes parse return null.
        assertNull(StbDevice.parse(description(BASE, "SkyServe:2", "digibox", ""), BASE, state));
        // The MediaServer:1 device type gives null as well.
        assertNull(StbDevice.parse(description(BASE, "MediaServer:1", "1a0", ""), BASE, state));
        // A code outside every range is shown upper-cased.
        assertEquals("FFFF", StbDevice.resolveModelName("ffff"));
    }
}
