package com.welravel.android.skyplus.component.stb.decoder;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.component.stb.pvrplanner.PlannerSyncManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

/**
 * The Class BrowseResponseDecoder.
 */
public final class BrowseResponseDecoder extends DefaultHandler implements ResponseCallback
{
	/** Field specifying number of planner items per response. */
	private int numberReturned;
	
	/** The count of all possible items. */
	private int totalMatches;
	
	/** The update id. */
	private int updateId;
	
	/** The text data. */
	private final StringBuilder text;
	
	/** The listener. */
	private PlannerSyncManager listener;
	
	/** The model, which gets the errors when there is no listener. */
	private StbPlannerModel model;
	
	/** The result listener. */
	private PlannerListener resultListener;
	
	/** The request tag. */
	private String requestTag;
	
	/** The xml reader. */
	private XMLReader xmlReader;
	
	/** The error response decoder. */
	private final ErrorResponseDecoder errorDecoder;
	
	/** The mode. */
	private final PlannerRequestMode mode;
	
	/** The result count. */
	private int resultCount;
	
	/** The depth. */
	private int depth;
	
	/** The is in envelope. */
	private boolean inEnvelope;
	
	/** The is in body. */
	private boolean inBody;

	/**
	 * Instantiates a new browse response decoder.
	 *
	 * @param listener the listener
	 * @param mode the mode
	 */
	public BrowseResponseDecoder(PlannerSyncManager listener, PlannerRequestMode mode) {
		xmlReader = null;
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		text = new StringBuilder();
		inEnvelope = false;
		inBody = false;
		this.listener = listener;
		this.mode = mode;

		if (this.mode == PlannerRequestMode.UPDATED_DETAILS) {
			resultListener = new PlannerUpdateHandler(this.listener);
		} else {
			resultListener = new PlannerItemDecoder(this.listener);
		}

		errorDecoder = new ErrorResponseDecoder(this.listener);
		createParser();
	}

	/**
	 * Instantiates a new browse response decoder.
	 *
	 * @param model the model
	 * @param mode the mode
	 */
	public BrowseResponseDecoder(StbPlannerModel model, PlannerRequestMode mode) {
		xmlReader = null;
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		text = new StringBuilder();
		inEnvelope = false;
		inBody = false;
		listener = null;
		this.model = model;
		this.mode = mode;
		resultListener = new UpnpPayloadDecoder(model);
		errorDecoder = new ErrorResponseDecoder(model);
		createParser();
	}

	/**
	 * Creates the parser.
	 */
	private void createParser() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				// feature not recognised by this parser
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			xmlReader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			notifyError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		} catch (SAXException e) {
			notifyError(ErrorCode.SAX_EXCEPTION, requestTag, 0, e.getMessage());
		}

		xmlReader.setContentHandler(this);
	}

	/**
	 * Notify error.
	 *
	 * @param errorType the error type
	 * @param tag the tag
	 * @param status the status
	 * @param description the description
	 */
	private void notifyError(ErrorCode errorType, String tag, int status, String description) {
		if (listener != null) {
			listener.handleStbError(errorType, tag, status, description);
		} else {
			model.onError(errorType, tag, status, description);
		}
	}

	/**
	 * Update state.
	 *
	 * @param localName the local name
	 * @param inNode the in node
	 */
	private void updateState(String localName, boolean inNode) {
		if (localName.equals("Envelope")) {
			inEnvelope = inNode;
		}

		else if (localName.equals("Body")) {
			resultCount = 0;
			inBody = inNode;
		}

		if (inNode == true) {
			depth++;
		} else {
			depth--;
		}
	}

	@Override
    public void onFailure(com.welravel.android.skyplus.shared.errors.ErrorCode errorType, Object requestTag, int status, String description) {
		notifyError(errorType, (String) requestTag, status, description);
	}

	@Override
	public void onStreamReceived(InputStream stream, Object requestTag, int status) throws IOException {
		String tag = (String) requestTag;
		
		if (status < 500) {
			this.requestTag = tag;
			InputSource source = new InputSource(stream);

			try {
				xmlReader.parse(source);
			} catch (SAXException e) {
				e.printStackTrace();
				notifyError(ErrorCode.SAX_EXCEPTION, tag, 0, e.getMessage());
			}
		} else { // handle STB error response
			errorDecoder.decode(stream, tag);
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
		if ((inEnvelope == false) || (inBody == false)) {
			return;
		}

		if (localName.equals("NumberReturned")) {
			this.numberReturned = Integer.parseInt(outputString);
			resultCount++;
		} else if (localName.equals("Result")) {			
			resultListener.parseWithCount(outputString, this.requestTag);
			resultCount++;
		} else if (localName.equals("TotalMatches")) {
			totalMatches = Integer.parseInt(outputString);
			resultCount++;
		} else if (localName.equals("UpdateID")) {
			this.updateId = Integer.parseInt(outputString);
			resultCount++;
		}

		if (resultCount == 4) {
			resultListener.onFinished(this.numberReturned);
			if (mode == PlannerRequestMode.PLANNER_PAGE) {
				listener.onPageFetched(numberReturned, totalMatches, updateId, this);
			}

			if (mode == PlannerRequestMode.PLANNER_SINGLE_ITEM) {
				listener.onBrowseUpdateId(requestTag);
			}
			resultCount = 0;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		updateState(localName, true);
	}
}
