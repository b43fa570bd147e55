package com.welravel.android.skyplus.component.stb.decoder;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.shared.errors.ErrorCode;

/**
 * Decode SOAP ERROR response data from STB and notify listener via StbErrorListener interface.
 */
public final class ErrorResponseDecoder extends DefaultHandler {
	
	/** The log tag. */
	private final String logTag;
	
	/** The request tag. */
	private String requestTag;
	
	/** The xml reader. */
	private XMLReader xmlReader;
	
	/** True while inside the Envelope element. */
	private boolean inEnvelope;
	
	/** The in body. */
	private boolean inBody;
	
	/** True while inside the Fault element. */
	private boolean inFault;
	
	/** The error description. */
	private String errorDescription;
	
	/** The error code. */
	private Integer errorCode;
	
	/** The text. */
	private final StringBuilder text;

	/** The listener. */
	private final StbErrorListener listener;

	/**
	 * Instantiates a new error response decoder.
	 *
	 * @param listener the listener
	 */
	public ErrorResponseDecoder(StbErrorListener listener) {
		logTag = "SKY: " + getClass().getSimpleName();
		text = new StringBuilder();
		this.listener = listener;

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			xmlReader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		} catch (SAXException e) {
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		}
		xmlReader.setContentHandler(this);
		xmlReader.setEntityResolver(this);
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// External entities are never loaded
		return new InputSource(new StringReader(""));
	}

	/**
	 * Report error.
	 *
	 * @param error the error
	 * @param tag the tag
	 * @param status the status
	 * @param description the description
	 */
	private void reportError(ErrorCode error, String tag, int status, String description) {
		Log.w(logTag, "STB Error Response :" + status + ": " + description);
		listener.onError(error, tag, status, "STB: " + description);
	}

	/**
	 * Update state.
	 *
	 * @param localName the local name
	 * @param flag the flag
	 */
	private void updateState(String localName, boolean flag) {
		if (localName.equals("Envelope")) {
			inEnvelope = flag;
		}

		else if (localName.equals("Body")) {
			inBody = flag;
		}
		else if (localName.equals("Fault")) {
			inFault = flag;
		}
	}

	/**
	 * Decode.
	 *
	 * @param errorStream the error stream
	 * @param requestTag the request tag
	 */
	public void decode(InputStream errorStream, String requestTag) {
		this.requestTag = requestTag;
		Log.e(logTag, "decodeErrorResponse in stream, tag:"+requestTag );
		InputSource source = new InputSource(errorStream);

		try {
			xmlReader.parse(source);
		} catch (SAXException e) {
			Log.e(logTag, "decodeErrorResponse, SAXException:" +e.getMessage());
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		} catch (IOException e) {
			Log.e(logTag, "decodeErrorResponse,IOException:" +e.getMessage());
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		updateState(localName, false);
		String outputString = text.toString();

		if ((inEnvelope && inBody && inFault) == false) {
			return;
		}

		if (localName.equals("errorCode")) {
			this.errorCode = Integer.parseInt(outputString);
		}

		else if (localName.equals("errorDescription")) {
			this.errorDescription = outputString;
		}

		if (errorCode != null && errorDescription != null) {
			reportError(ErrorCode.CUSTOM_ERROR, requestTag, this.errorCode.intValue(), this.errorDescription);
			this.errorCode = null;
			this.errorDescription = null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		updateState(localName, true);
	}
}
