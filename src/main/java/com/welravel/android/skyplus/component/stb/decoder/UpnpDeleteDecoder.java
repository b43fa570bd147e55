/*
 * Handles the STB's reply to a UPnP delete request. For a status below 500 the body is read fully,
 * checked by parsing it with SAX, and the listener's status is set to FULFILLED; a read or parse
 * exception is reported through handleStbError with SAX_EXCEPTION and the exception's class name
 * instead. A status of 500 or more goes to an ErrorResponseDecoder, which reports the SOAP fault
 * to the same listener.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.lormerio.DownloadedItem;
import com.welravel.android.skyplus.component.stb.pvrplanner.PlannerSyncManager;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

/**
 * Handles the STB response to a UPnP delete request.
 */
public final class UpnpDeleteDecoder extends DefaultHandler implements ResponseCallback {
	
	/** The log tag. */
	private final String logTag;
	/** The listener. */
	private final PlannerSyncManager listener;
	
	/** The error decoder. */
	private final ErrorResponseDecoder errorDecoder;

	/**
	 * Instantiates a new UPnP delete decoder.
	 *
	 * @param listener the listener
	 */
	public UpnpDeleteDecoder(PlannerSyncManager listener) {
		logTag = "SKY: " + getClass().getSimpleName();
		this.listener = listener;
		// The listener also serves as the error decoder's StbErrorListener, so decoded faults and
		// parse failures reach the same PlannerSyncManager.
		this.errorDecoder = new ErrorResponseDecoder(this.listener);
	}

	/**
	 * Report error.
	 *
	 * @param errorType the error type
	 * @param requestTag the request tag
	 * @param statusCode the status code
	 * @param description the description
	 */
	private void reportError(ErrorCode errorType, String requestTag, int statusCode, String description) {
		listener.handleStbError(errorType, requestTag, statusCode, description);
	}

	@Override
    public void onFailure(com.welravel.android.skyplus.shared.errors.ErrorCode errorType, Object requestTag, int statusCode, String description) {
		reportError(errorType, (String) requestTag, statusCode, description);
	}

	@Override
	public void onStreamReceived(InputStream stream, Object requestTag, int statusCode) throws IOException {
		String tag = (String) requestTag;
		if (statusCode < 500) {
			byte[] response = HttpDownloader.readAll(stream);
			// The bytes become text with the platform default charset.
			String responseString = new String(response);
			Log.e(logTag, "UPnPDeleteDataDecoder decodeUpnpUpdate , tag:" +tag );
			
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(this);
				// Every external entity resolves to empty content, so the response is parsed
				// without loading anything external.
				xr.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responseString));
				xr.parse(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION, tag, 0, "FileNotFoundException");
				// Each failure returns early, so FULFILLED is set only after a complete parse.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION, tag, 0, "IOException");
				return;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION, tag, 0, "ParserConfigurationException");
				return;
			} catch (SAXException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION, tag, 0, "SAXException");
				return;
			}
			// Reached only when parsing finished without an exception; no element content is
			// examined, since startElement does nothing.
			this.listener.status.setStatus(DownloadedItem.FULFILLED);

		}
		else { //decode response errors
			// The error decoder parses the stream itself and calls onError once a fault has
			// supplied both errorCode and errorDescription.
			errorDecoder.decode(stream, tag);
		}

	}

	/**
	 * Left empty because the parse only has to succeed; element events carry nothing this decoder
	 * uses.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
	}
}
