/*
 * Turns AVTransport LastChange events into a five-item state list that is sent to
 * StbSubscriptionManager. onResult cuts the escaped LastChange text out of the event body and
 * unescapes it. It then hands the text to AvTransportEventHandler, which writes the parsed values
 * into this object's fields before they are packed into the list.
 */
package com.welravel.android.skyplus.component.stb.service;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>The class AvTransportService extends UpnpService and handles the AVTransport state events of the SkyPlay service.</p>
 * 
 */
public final class AvTransportService extends UpnpService {
    String avTransportUri;
    String transportPlaySpeed;
    String transportStatus;
    String transportActions;
    String transportState;

    public AvTransportService() {
        new StringBuilder("SKY: " + getClass().getSimpleName());
    }

    @Override
    protected void onConnect() {
        state = 1;
        subscribe();
    }

    @Override
    public void onResult(String data) {
        String lastChange = null;

        int start = data.indexOf("<LastChange>");
        int end = data.indexOf("</LastChange>");
        if (start != -1 && end != -1) {
            // 12 is the length of the opening LastChange tag, so the slice starts just after it
            // and ends before the closing tag.
            lastChange = data.substring(12 + start, end);

            // unescape the lastchange data
            lastChange = lastChange.replaceAll("&lt;", "<");
            lastChange = lastChange.replaceAll("&gt;", ">");
            lastChange = lastChange.replaceAll("&quot;", "\"");
            // &amp; is replaced last; doing it first would turn an escaped sequence such as
            // &amp;lt; into a real angle bracket.
            lastChange = lastChange.replaceAll("&amp;", "&");

            // Only these two fields are cleared before parsing; the other three keep their earlier
            // values when an event omits them.
            transportState = null;
            avTransportUri = null;
            try {
                // A namespace-aware SAX parser, as the handler matches local names.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.newSAXParser().parse(new InputSource(new StringReader(lastChange)),
                        new AvTransportEventHandler(this));
            } catch (SAXException | ParserConfigurationException | IOException e) {
                Log.e("STBAVTransport2Service",
                        "ERROR .. Update Parse Exception ###############################################");
                e.printStackTrace();
                return;
            }

            ArrayList<String> result = new ArrayList<String>();

            // No list is sent unless the event carried a TransportState value.
            if (transportState == null) {
                return;
            }

            // Positions are fixed in this order: state, URI, play speed, status, actions; any
            // entry after the first may be null.
            result.add(transportState);
            result.add(avTransportUri);
            result.add(transportPlaySpeed);
            result.add(transportStatus);
            result.add(transportActions);

            /* Send update to listeners
             */
            StbSubscriptionManager.getInstance().notifyDeviceList(result);
        }
        else {
            Log.e("STBAVTransport2Service", "#### Error: #### Expected tokens not found");
        }

    }

    @Override
    protected void onDisconnect() {
        state = 3;
        unsubscribe();
    }

}
