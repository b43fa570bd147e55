/*
 * Reads a UPnP device description through SAX callbacks and writes the values straight into the
 * package-private fields of the StbDevice it was built with. startElement clears the text buffer
 * and opens a new service list or service entry. endElement copies the buffered text into a device
 * field or into the current service entry, which it appends to device.services when the service
 * element closes. endDocument saves a short device summary as a preference and logs what was
 * parsed.
 */
package com.welravel.android.skyplus.component.stb.device;

import android.content.ContentValues;
import android.util.Log;

import com.welravel.android.skyplus.helpers.Suggestion;

import java.io.StringReader;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class DescriptionHandler extends DefaultHandler {
    /**
     * Holds the character data seen since the most recent start tag. It is cleared in
     * startElement, so for a leaf element endElement sees exactly that element's text.
     */
    private StringBuilder text = new StringBuilder();
    private StbDevice device;
    /**
     * True between the start and end of a serviceList element. Service fields are only recorded
     * while it is set.
     */
    private boolean inServiceList = false;
    /**
     * Replaced at every service start tag and appended to device.services at the matching end tag.
     */
    private ContentValues currentService;

    DescriptionHandler(StbDevice device) {
        this.device = device;
    }

    /**
     * Writes one log line per parsed service. The null check sits in the loop condition, so a
     * description without a serviceList logs nothing.
     */
    private void logServices() {
        ContentValues s;
        for (int i = 0; this.device.services != null && i < this.device.services.size(); ++i) {
            s = this.device.services.get(i);
            Log.i(StbDevice.class.getSimpleName() + Thread.currentThread().getName(),
                    i + " ##" + s.get("serviceType") + " ##" + s.get("serviceType") +
                            " ##" + s.get("serviceId") + " ##" + s.get("SCPDURL") + " ##" + s.get(
                            "controlURL") + " ##" + s.get("eventSubURL"));
        }

    }

    @Override
    public final InputSource resolveEntity(String publicId, String systemId) {
        // External entities are never loaded
        return new InputSource(new StringReader(""));
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // SAX may split one element's text across several calls, so each chunk is appended rather
        // than assigned.
        this.text.append(ch, start, length);
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
        // Runs once after the whole document. It stores
        // "modelDescription|modelNumber|friendlyName" under "stb_device_info". Any field absent
        // from the description shows up as the text "null" because of string concatenation.
        String val = this.device.modelDescription + "|" + this.device.modelNumber
                + "|" + this.device.friendlyName;
        Suggestion.getAccount().putStringPreference("stb_device_info", val);
        Log.i(StbDevice.class.getSimpleName() + Thread.currentThread().getName(),
                "Device found,ID:" +
                        this.device.friendlyName + "\n    Manufacturer:" +
                        this.device.manufacturer + "\n    Model:" +
                        this.device.modelDescription + "\n    Model name:" +
                        this.device.modelName + "\n    Url base:" + this.device.urlBase +
                        "\n    Type:" +
                        this.device.deviceType + "\n    Stb Ver:" + this.device.version);
        Log.i(StbDevice.class.getSimpleName() + Thread.currentThread().getName(),
                "Parse Result 1:FN:" +
                        this.device.friendlyName + ", 2:MN:" +
                        this.device.manufacturer + ", 3:MD:" +
                        this.device.modelDescription + ", 4:MN:" +
                        this.device.modelName + ", 5:UDN:" + this.device.udn + ", 6:URL:" +
                        this.device.urlBase + ", 7:Type:" + this.device.deviceType
                        + ", 8:Stb Ver:" + this.device.version);
        this.logServices();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Device fields are matched by local name wherever they appear. If an element name occurs
        // more than once, the last one wins.
        if (localName.equals("friendlyName")) {
            this.device.friendlyName = this.text.toString();
        } else if (localName.equals("manufacturer")) {
            this.device.manufacturer = this.text.toString();
        } else if (localName.equals("modelDescription")) {
            this.device.modelDescription = this.text.toString();
            // The raw text is replaced by resolveModelName's result. That is a model name when the
            // text is a hex code found in the model table, and otherwise the upper-cased text.
            this.device.modelDescription =
                    StbDevice.resolveModelName(this.device.modelDescription);
        } else if (localName.equals("modelName")) {
            this.device.modelName = this.text.toString();
        } else if (localName.equals("modelNumber")) {
            this.device.modelNumber = this.text.toString();
            // The version is derived as soon as the model number is known, so the device's version
            // always matches its last modelNumber element.
            this.device.version = BoxVersion.parseVersion(this.device.modelNumber);
        } else if (localName.equals("URLBase")) {
            this.device.urlBase = this.text.toString();
        } else if (localName.equals("UDN")) {
            this.device.udn = this.text.toString();
        }

        // This block also runs after the device-field chain above. Inside a serviceList, any name
        // not listed here is only logged.
        if (this.inServiceList) {
            if (localName.equals("serviceList")) {
                this.inServiceList = false;
            } else if (localName.equals("service")) {
                // Appends to the list created at the serviceList start. The entry holds whichever
                // of the five fields appeared inside this service.
                this.device.services.add(this.currentService);
            } else if (localName.equals("serviceType")) {
                this.currentService.put(localName, this.text.toString());
            } else if (localName.equals("serviceId")) {
                this.currentService.put(localName, this.text.toString());
            } else if (localName.equals("SCPDURL")) {
                // Drops the first character of the text, so "/SkyBook/desc.xml" becomes
                // "SkyBook/desc.xml". Empty text stays empty, which avoids the exception
                // substring(1) would throw on it.
                this.currentService.put(localName, this.text.length() > 0 ? this.text.substring(1) : "");
            } else if (localName.equals("controlURL")) {
                this.currentService.put(localName, this.text.length() > 0 ? this.text.substring(1) : "");
            } else if (localName.equals("eventSubURL")) {
                this.currentService.put(localName, this.text.length() > 0 ? this.text.substring(1) : "");
            } else {
                Log.i(StbDevice.class.getSimpleName() + Thread.currentThread().getName(),
                        "=============== Unknown ID:" + localName);
            }
        }

    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here means text between a parent's start tag and its first child does not leak
        // into the child's value.
        this.text.setLength(0);
        if (localName.equals("serviceList")) {
            this.inServiceList = true;
            // Each serviceList start creates a fresh list, replacing any list filled by an earlier
            // serviceList.
            this.device.services = new ArrayList();
        }

        // A service element outside a serviceList gets no entry.
        if (this.inServiceList && localName.equals("service")) {
            this.currentService = new ContentValues();
        }

    }
}
