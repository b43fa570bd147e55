/*
 * Parses planner update notifications and forwards each change to the PlannerSyncManager. A SAX
 * pass records one UpdateRecord, with its object id and update id, for each objAdd, objUpdate or
 * objDelete element. After parsing, an update whose object is already in the PlannerModel is also
 * handed to PlannerItemDecoder with its stored properties. Each record then goes to
 * onUpdateDetails, and a reply with no records produces a single call with null. Parse failures
 * are reported through handleStbError and deliver no records.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.UpdateRecord;
import com.welravel.android.skyplus.component.stb.pvrplanner.PlannerSyncManager;
import com.welravel.android.skyplus.shared.errors.ErrorCode;

public final class PlannerUpdateHandler extends DefaultHandler implements
        PlannerListener {

    private String currentElement = null;

    private final StringBuilder  textBuffer = new StringBuilder();

    private final String tag = "SKY: " + this.getClass().getSimpleName();

    private final PlannerSyncManager listener;

    /**
     * Record most recently read or delivered; parseWithCount reassigns it while looping over
     * events.
     */
    private UpdateRecord currentEvent = new UpdateRecord();

    private final List<UpdateRecord> events = new ArrayList<UpdateRecord>();

    private final PlannerItemDecoder innerHandler;

    /**
     * Builds a record from the objID and updateID attributes; a missing or non-numeric updateID
     * throws NumberFormatException out of the parse.
     */
    private void readEvent(Attributes attributes, PlannerEventType type) {
        UpdateRecord record = new UpdateRecord();
        record.type = type;
        record.objectId = attributes.getValue("objID");
        record.updateId = Integer.parseInt(attributes.getValue("updateID"));
        currentEvent = record;
        events.add(record);
    }


    public PlannerUpdateHandler(PlannerSyncManager listener) {
        this.listener = listener;
        innerHandler = new PlannerItemDecoder(listener);
    }


    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Elements are matched on the local name, which the namespace-aware parser fills in, so a
        // prefix on these elements does not affect the match.
        currentElement = localName;
        if(currentElement == null) {
            return;
        }
        if (currentElement.equals("objAdd")) {
            innerHandler.setItemTag("objAdd");
            readEvent(attributes, PlannerEventType.PLANNER_EVENT_ADDED);
        }else if(currentElement.equals("objUpdate")) {
            innerHandler.setItemTag("objUpdate");
            textBuffer.setLength(0);
            readEvent(attributes, PlannerEventType.PLANNER_EVENT_UPDATED);
        }else if(currentElement.equals("objDelete")) {
            innerHandler.setItemTag("objDelete");
            readEvent(attributes, PlannerEventType.PLANNER_EVENT_DELETED);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        textBuffer.append(ch, start, length);
    }

    /**
     * Used because parseWithCount installs this handler as the reader's entity resolver; every
     * external entity reads as empty input.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // External entities are never loaded
        return new InputSource(new StringReader(""));
    }

    @Override
    public void onFinished(int i) {

    }

    @Override
    public void parseWithCount(String response, String param) {
        // The apostrophe entity is replaced before parsing, and events is cleared so records from
        // an earlier reply are not delivered again.
        String cleanedResponse = response.replace("&apos;", "'");
        events.clear();
        try {
            /**  Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            // Get the XMLReader of the SAXParser we created.
            XMLReader xr = sp.getXMLReader();
            // Apply this handler to the XML-Reader
            xr.setContentHandler(this);
            xr.setEntityResolver(this);

            // Parse the xml-data from the response.
            InputSource inSource = new InputSource();
            inSource.setCharacterStream(new StringReader(cleanedResponse));
            xr.parse(inSource);
        } catch (final FileNotFoundException e1) {
            // On any failure the error is reported once with the caller's param, and the method
            // returns before any record is delivered.
            Log.e(tag, "FileNotFoundException," + e1.getMessage());
            this.listener.handleStbError(ErrorCode.SAX_EXCEPTION, param, 0,
                    "FileNotFoundException");
            return;
        } catch (final IOException e2) {
            Log.e(tag, "IOException," + e2.getMessage());
            this.listener.handleStbError(ErrorCode.SAX_EXCEPTION, param, 0,
                    "IOException");
            return;
        } catch (final ParserConfigurationException e3) {
            Log.e(tag, "ParserConfigurationException," + e3.getMessage());
            this.listener.handleStbError(ErrorCode.SAX_EXCEPTION, param, 0,
                    "ParserConfigurationException");
            return;
        } catch (final SAXException e4) {
            Log.e(tag, "SAXException," + e4.getMessage());
            this.listener.handleStbError(ErrorCode.SAX_EXCEPTION, param, 0,
                    "SAXException");
            return;
        }
        if (events.isEmpty()) {
            // No event in the reply: the listener's branch for an update without details.
            this.listener.onUpdateDetails(null, param);
        }
        // Records are delivered in document order.
        for (UpdateRecord event : events) {
            currentEvent = event;
            if (currentEvent.type == PlannerEventType.PLANNER_EVENT_UPDATED) {
                // Only updates whose book id is already known are passed to the inner decoder,
                // which receives the original response text and the stored properties.
                PlannerProperties properties = PlannerModel.findItemByBookId(currentEvent.objectId);
                if (properties != null) {
                    this.innerHandler.setItemTag("objUpdate");
                    this.innerHandler.parse(response, properties);
                    this.innerHandler.onFinished(1);
                }
            }
            // Every record reaches the listener, including adds, deletes and updates for unknown
            // objects.
            this.listener.onUpdateDetails(currentEvent,param);
        }
    }


}
