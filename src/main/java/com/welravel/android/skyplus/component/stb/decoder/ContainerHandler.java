/*
 * SAX handler that collects UPnP container elements. For each one it records the numeric id
 * attribute and the title text, adds the container to a list, and passes its title and id to the
 * decoder's StbPlannerModel.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ContainerHandler extends DefaultHandler {

    private ArrayList<UpnpContainer> containers = new ArrayList<UpnpContainer>();

    private UpnpPayloadDecoder decoder;

    private UpnpContainer currentContainer;

    private StringBuilder textBuffer = new StringBuilder();


    ContainerHandler(UpnpPayloadDecoder decoder) {
        super();
        this.decoder = decoder;
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        Log.d(decoder.tag,"decodeUpnpPayload uri "+uri+" localName "+localName+" qName"+qName);
        // Matches any qualified name containing "title", such as a prefixed dc:title.
        if (qName.contains("title")
                && currentContainer != null) {
            currentContainer.title = textBuffer.toString();
        }
        if (qName.equals("container")) {
            containers.add(currentContainer);
            decoder.listener.setContentType(currentContainer.title,currentContainer.id);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Clearing the buffer at every start tag leaves it holding only the text since the last
        // opening tag, so at the end of a title element it contains just the title.
        this.textBuffer.setLength(0);
        if (qName.equals("container")) {
            currentContainer = new UpnpContainer();
            for (int i = 0, n = attributes.getLength(); i < n; i++) {
                if (attributes.getLocalName(i).contentEquals("id")) {
                    // A non-numeric id throws NumberFormatException out of the parse.
                    this.currentContainer.id = Integer.parseInt(attributes.getValue(i));
                }
            }
        }
    }
}
