/*
 * Turns the box's AVTransport LastChange event into transport values on an AvTransportService,
 * working as the SAX callback for that service's onResult. Each recognised element's val attribute
 * is written straight into the matching package-private field of the service. onResult then reads
 * those fields back.
 */
package com.welravel.android.skyplus.component.stb.service;

import android.util.Log;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class AvTransportEventHandler extends DefaultHandler{
    private AvTransportService service;

    AvTransportEventHandler(AvTransportService args){
       
        service = args;
    }

    /**
     * Every external entity resolves to empty input, so a parsed event never fetches anything
     * beyond its own text.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // External entities are never loaded
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        if (localName != null) {
            if (localName.equals("TransportPlaySpeed")) {
                // getValue returns null when val is absent, so the field is overwritten with null
                // rather than kept.
                service.transportPlaySpeed = attributes.getValue("val");
            }
            else if (localName.equals("TransportState")) {
                service.transportState = attributes.getValue("val");
            }
            else if (localName.equals("CurrentTrackURI")) {
                // Ignored
            }
            else if (localName.equals("AVTransportURI")) {
                service.avTransportUri = attributes.getValue("val");
            }
            else if (localName.equals("TransportStatus")) {
                service.transportStatus = attributes.getValue("val");
            }
            else if (localName.equals("CurrentTransportActions")) {
                service.transportActions = attributes.getValue("val");
            }
        }
        else {
            Log.e("TransportContentDecoder", "#### ERROR #### NULL localName startElement");
        }
    }
}
