/*
 * Receives the box's reply to a PIN sent by subscribeEvents. A reply with content length below 500
 * is read whole and parsed with SAX. Any parse exception goes to the model's onError as
 * SAX_EXCEPTION with code 0; otherwise onPinResult(true) follows. Replies of 500 or more go unread
 * to ErrorResponseDecoder, and transport failures go straight to onError.
 */
package com.welravel.android.skyplus.component.stb.playback;

import com.welravel.android.skyplus.component.stb.decoder.ErrorResponseDecoder;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the response to an event subscription; a response that
 * parses is reported to the model as a successful PIN result.
 */
public final class XmlStringHandler extends DefaultHandler
		implements ResponseCallback {

	private final PlaybackModel model;
	/**
	 * Built with the same model; handles replies of length 500 or more.
	 */
	private final ErrorResponseDecoder xmlParser;

	public XmlStringHandler(PlaybackModel model) {
		this.model = model;
		xmlParser = new ErrorResponseDecoder(model);
	}

	@Override
	public final void onFailure(ErrorCode errorCode,
							  Object content,
							  int code,
							  String errorDesc) {
		reportError(errorCode, (String) content, code, errorDesc);
	}

	private void reportError(ErrorCode errorCode,
							 String content,
							 int code,
							 String errorDesc) {
		model.onError(errorCode, content, code, errorDesc);
	}

	@Override
	public final void onStreamReceived(InputStream stream, Object content, int contentLength)
			throws IOException {

		String requestTag = (String) content;
		// Example: a length of 120 takes the string path, while 800 hands the unread stream to the
		// decoder.
		if (contentLength < 500) {
			// Reads the whole stream and decodes it with the platform default charset.
			byte[] bytes = HttpDownloader.readAll(stream);

			parseXml(new String(bytes), requestTag);
		} else {
			xmlParser.decode(stream, requestTag);
		}
	}

	/**
	 * Element content is ignored; only whether the reply parses decides the result.
	 */
	@Override
	public final void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {

	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// External entities are never loaded
		return new InputSource(new StringReader(""));
	}

	/**
	 * Each catch returns, so onPinResult(true) runs only after a complete parse;
	 * FileNotFoundException must stay ahead of IOException, its superclass, to keep its own
	 * description.
	 */
	private void parseXml(String responseXml, String requestTag) {

		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			SAXParser parser = parserFactory.newSAXParser();

			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			// External entity lookups go to resolveEntity, which supplies empty input.
			reader.setEntityResolver(this);
			InputSource inputSource = new InputSource();

			Reader r = new StringReader(responseXml);
			inputSource.setCharacterStream(r);
			reader.parse(inputSource);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, "FileNotFoundException");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, "IOException");
			return;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, "ParserConfigurationException");
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			reportError(ErrorCode.SAX_EXCEPTION, requestTag, 0, "SAXException");
			return;
		}

		// Success resets the model's failedAttempts to zero and notifies its observer.
		model.onPinResult(true);
	}
}
