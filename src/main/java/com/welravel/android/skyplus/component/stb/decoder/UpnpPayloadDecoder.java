/*
 * Parses a UPnP payload with a new ContainerHandler on each call, so each container is reported to
 * the StbPlannerModel as the parse reaches its end tag. Parse failures go to the model's
 * onDownloadError.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.shared.errors.ErrorCode;

public final class UpnpPayloadDecoder implements PlannerListener {

    final String tag = "SKY: "+this.getClass().getSimpleName();

    final StbPlannerModel listener;

    private String objectId;
    private ContainerHandler containerHandler;


    UpnpPayloadDecoder(StbPlannerModel listener) {
        this.listener = listener;
    }


    /**
     * Only the error code and description reach the listener, with 0 as the numeric argument;
     * param and statusCode are not passed on.
     */
    private void reportError(ErrorCode errorCode, String param, int statusCode,
            String errorDescription) {
        listener.onDownloadError(errorCode, 0, errorDescription);
    }

    @Override public void onFinished(int i) {}

    @Override
    public void parseWithCount(String response, String param) {
        objectId = param;
        try {
            /** Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            // Get the XMLReader of the SAXParser we created.
            XMLReader xr = sp.getXMLReader();
            // External entities and external DTD loading are switched off so the parse reads only
            // the given string. If the reader does not recognise one of these feature names,
            // setFeature throws a SAXException subclass; the parse is then skipped and the error
            // is reported below.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // A fresh handler per call keeps containers from a previous payload out of this parse.
            this.containerHandler = new ContainerHandler(this);
            xr.setContentHandler(this.containerHandler);
            InputSource inSource = new InputSource();
            inSource.setCharacterStream(new StringReader(response));
            xr.parse(inSource);
        } catch (IOException e2) {
            reportError(ErrorCode.SAX_EXCEPTION, objectId, 0,
                    e2.getMessage());
        } catch (SAXException e4) {
            reportError(ErrorCode.SAX_EXCEPTION, objectId, 0,
                    e4.getMessage());
        } catch (ParserConfigurationException e3) {
            reportError(ErrorCode.SAX_EXCEPTION, objectId, 0,
                    e3.getMessage());
        }

    }

}
