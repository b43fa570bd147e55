/*
 * Receives the box's reply to one playback command. A reply with content length below 500 is read
 * whole and parsed with SAX, using this object as both content handler and entity resolver. Longer
 * replies are passed unread to ErrorResponseDecoder. Transport failures and parse exceptions both
 * reach the model's onError, the latter as SAX_EXCEPTION with code 0. A reply that parses produces
 * no callback.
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
 * SAX handler for the STB's responses to playback commands.
 */
public final class XmlResponseHandler extends DefaultHandler
		implements ResponseCallback {

	private final PlaybackModel model;

	/**
	 * Built with the same model; handles replies of length 500 or more.
	 */
	private final ErrorResponseDecoder xmlParser;

	private final String TAG;

	public XmlResponseHandler(PlaybackModel model) {
		StringBuilder builder = new StringBuilder();

		builder.append("SKY: ").append(getClass().getSimpleName());

		TAG = builder.toString();

		this.model = model;
		xmlParser = new ErrorResponseDecoder(model);
	}

	@Override
	public final void onFailure(ErrorCode errorCode,
							  Object content,
							  int code,
							  String errorDesc) {
		// content carries the request tag, which is cast to String and passed on as onError's
		// requestTag.
		reportError(errorCode, (String) content, code, errorDesc);
	}

	private void reportError(ErrorCode errorCode,
							 String content,
							 int code,
							 String errorDesc) {
		model.onError(errorCode, content, code, errorDesc);
	}

	@Override
	public final void onStreamReceived(InputStream stream,
									   Object content,
									   int contentLength) throws IOException {
		String requestTag = (String) content;
		// Example: a length of 499 is parsed here and 500 goes to the decoder; a negative length
		// also takes this branch.
		if (contentLength < 500) {
			byte[] bytes = HttpDownloader.readAll(stream);
			// Decodes the bytes with the platform default charset.
			String responseXml = new String(bytes);
			// Each failure is reported with its exception's class name as the description;
			// FileNotFoundException is caught ahead of IOException, its superclass, so it keeps
			// its own text.
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(this);
				// Sends external entity lookups to resolveEntity below.
				xr.setEntityResolver(this);
				InputSource is = new InputSource();
				Reader r = new StringReader(responseXml);
				is.setCharacterStream(r);
				xr.parse(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION,
						requestTag,
						0,
						"FileNotFoundException");
			} catch (IOException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION,
						requestTag,
						0,
						"IOException");
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION,
						requestTag,
						0,
						"ParserConfigurationException");
			} catch (SAXException e) {
				e.printStackTrace();
				reportError(ErrorCode.SAX_EXCEPTION,
						requestTag,
						0,
						"SAXException");
			}
		} else {
			// The stream is handed over unread, along with the request tag.
			xmlParser.decode(stream, requestTag);
		}
	}

	/**
	 * Every external entity resolves to empty input, so the parser reads nothing beyond the reply
	 * string.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// External entities are never loaded
		return new InputSource(new StringReader(""));
	}

	/**
	 * No element is inspected; a reply that parses without exception leads to no model call.
	 */
	@Override
	public final void startElement(String namespaceURI,
								   String localName,
								   String qName,
								   Attributes attrs) {

	}
}
