/*
 * Turns the XML carried in a browse response's Result element into PlannerProperties objects with
 * a SAX parser, handing each finished item to a PlannerSyncManager. BrowseResponseDecoder calls
 * parseWithCount with the Result text and later onFinished with the NumberReturned value; parse
 * instead fills one given instance. During a parse, startElement creates or looks up the current
 * item and copies attribute values, characters gathers text, and endElement stores that text in a
 * field chosen by element name, then forwards and clears the item at its closing tag. The buffer,
 * current item and counters are instance state, so parses on one decoder must not overlap.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.component.stb.pvrplanner.PlannerSyncManager;
import com.welravel.android.skyplus.component.stb.planner.events.Counter;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.helpers.DateFormatter;

/**
 * Decodes each instance of an item element from the UPnP SOAP/XML response.
 * Each of these elements represents a {@link PlannerProperties}.
 */
public class PlannerItemDecoder extends DefaultHandler implements PlannerListener {
	/**
	 * Text content is gathered here - and the actual action of assigning the completed data
	 * is taken on the end tag.
	 */
	private final StringBuilder text = new StringBuilder();

	/**
	 * Class tag.
	 */
	private final String logTag = PlannerItemDecoder.class.getSimpleName();
	/**
	 * Receives every completed item through forwardPlannerEvent, the data-changed notice in
	 * onFinished, and the missing-items error.
	 */
	private final PlannerSyncManager listener;

	/**
	 * The planner item being decoded.
	 */
	private PlannerProperties currentItem = null;

	/**
	 * The event type forwarded with the current item.
	 */
	private PlannerEventType currentAction = null;
	
	/** The current planner item's position. */
	private Counter position;
	
	/** The item count. */
	private int itemIndex;
	
	/** The expected count. */
	private int expectedCount;
	
	/** The item tag. */
	private String itemTag;

	/**
	 * Create a planner program list handler/model instance.
	 */
	public PlannerItemDecoder(PlannerSyncManager listener) {
		// Starts with an all-zero Counter and the default item tag "item", so the missing-items
		// check in onFinished is active until setItemTag changes it.
		this.position = new Counter(0, 0, 0);
		itemTag = "item";
		this.listener = listener;
	}

	/**
	 * Sets the item tag.
	 *
	 * @param tag the new item tag
	 */
	public void setItemTag(String tag) {
		// Decides which closing element endElement treats as the end of an item; with any value
		// other than "item", onFinished never reports missing items. Items are still only created
		// by an opening "item" or "objUpdate" element.
		itemTag = tag;
	}

	@Override
	public void onFinished(int pageCount) {

		listener.notifyDataChanged();
		// Reports DOWNLOAD_ERROR when the count of forwarded items differs from the page count or
		// the page is empty; a page count of 10 with 9 items forwarded reports, and so does a
		// count of 0 with 0 items. notifyDataChanged is called first in every case.
		if (pageCount != itemIndex || pageCount == 0) {
			if (itemTag.equals("item")) {
				listener.handleStbError(ErrorCode.DOWNLOAD_ERROR, null, 0, "Missing planner items");
			}
		}
	}

	/**
	 * Decodes a single planner item into the given instance.
	 *
	 * @param result the result
	 * @param item the item
	 */
	public final void parse(String result, PlannerProperties item) {
		// The passed instance becomes the current item, so child elements that end before any
		// opening item or objUpdate element write into it directly.
		expectedCount = 1;
		position = new Counter(0, 0, 0);
		currentItem = item;
		parseXml(result);
	}
	
	/**
	 * An empty reader makes every external entity or DTD reference resolve to no content, so
	 * parsing never fetches anything outside the given string.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// External entities are never loaded
		return new InputSource(new StringReader(""));
	}

	/**
	 * Parses the xml content using standard SAX parser.
	 *
	 * @param result the result
	 */
	private void parseXml(String result) {
		/* Replace &apos; entities with plain apostrophes before parsing. */
		result = result.replace("&apos;", "'");
		// A fresh factory and reader are made on every call, with this object as both content
		// handler and entity resolver. Setup and parse exceptions are only printed, so a malformed
		// payload forwards whatever items ended before the error and onFinished then sees a short
		// count.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.setEntityResolver(this);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(result));
			xr.parse(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the expected item count from the second argument, then decodes the xml data.
	 * @param requestTag parsed as the expected item count
	 */
	@Override
	public final void parseWithCount(String result, String requestTag) {
		// The request tag must be a decimal integer string; a non-numeric tag makes
		// Integer.parseInt throw before anything is parsed. itemIndex is zeroed so onFinished
		// compares only items forwarded from this payload.
		expectedCount = Integer.parseInt(requestTag);
		itemIndex = 0;
		// A new Counter built from the expected count replaces the previous one before parsing, so
		// the increments in endElement start over for each payload.
		position = new Counter(3, expectedCount, 0);
		parseXml(result);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text is gathered only while a Counter is set; the constructor and both parse entry
		// points always set one.
		if (position != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String outputString = text.toString();

		// Empty text leaves the matching field untouched, and nothing is stored while no item is
		// current, such as between items or after an objUpdate lookup that returned null.
		if (outputString.length() != 0 && currentItem != null) {
			if (localName.equals("title")) {
				currentItem.title = outputString;
			}
			else if (localName.equals("programID")) {
				currentItem.seriesId = outputString;
				if (outputString.startsWith("xsi://")) {
						currentItem.subtitle = "" +Integer.parseInt(outputString.substring(outputString.lastIndexOf(";") + 1), 16);
				}

				else if (outputString.startsWith("oig://")) {
					long pid = Long.parseLong(outputString.substring(6), 16);
					// keep the last five decimal digits
					pid = pid - ((pid / 100000)*100000);
					currentItem.subtitle = "" + pid;
				}
			}

			else if (localName.equals("scheduledStartTime")) {
				currentItem.channelId = outputString;

				// The raw start time text is kept in channelId and also parsed; scheduleTime is
				// set only when DateFormatter returns a date, otherwise it keeps its earlier
				// value.
				Date d = DateFormatter.getInstance().parseDate(currentItem.channelId);
				if (d != null) {
					currentItem.scheduleTime = d.getTime();
				}
			}

			else if (localName.equals("X_bookingTime")) {
				currentItem.seriesTitle = outputString;
			}

			else if (localName.equals("scheduledEndTime")) {
				currentItem.recordingId = outputString;

				// durationMs receives the parsed end instant in milliseconds and stays unchanged
				// when parsing gives null.
				Date d = DateFormatter.getInstance().parseDate(currentItem.recordingId);
				if (d != null) {
					currentItem.durationMs = d.getTime();
				}
			}

			else if (localName.equals("scheduledDuration")) {
				currentItem.rating = outputString;
				long recordingDuration = TimeUtils.parseDuration(outputString);
				// The value from TimeUtils.parseDuration is multiplied by 1000 before it is stored
				// in sizeBytes, while the raw text is kept in rating.
				recordingDuration *= 1000;
				
				currentItem.sizeBytes = recordingDuration;
			}

			else if (localName.equals("X_recStatus")) {
				currentItem.processState = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_bookingDiskQuotaName")) {
				currentItem.url = outputString;
			}

			else if (localName.equals("X_bookingType")) {
				currentItem.recordingType = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_baseType")) {
				currentItem.status = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_bookingKeep")) {
				// Boolean fields taken from element text are true only for the exact text "1"; any
				// other text, such as "true", gives false.
				currentItem.playable = outputString.equals("1");
			}

			else if (localName.equals("X_bookingLock")) {
				currentItem.isProtected = outputString.equals("1");
			}

			else if (localName.equals("channelName")) {
				currentItem.imageUrl = outputString;
			}

			else if (localName.equals("channelNr")) {
				currentItem.channelNumber = Integer.parseInt(outputString);
			}

			else if (localName.equals("channelID")) {
				// The first six characters are skipped and the rest read as hexadecimal; a tail of
				// 3E8 stores objectId "1000".
				int metaService = Integer.parseInt(outputString.substring(6), 16);
				currentItem.objectId = String.valueOf(metaService);
			}

			else if (localName.equals("X_audioType")) {
				currentItem.resumeOffset = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_isSeriesLinked")) {
				currentItem.isHd = outputString.equals("1");
			}

			else if (localName.equals("recordedDuration")) {
				currentItem.path = outputString;
			}

			else if (localName.equals("X_isViewed")) {
				currentItem.viewCount = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_reminderStatus")) {
				currentItem.priority = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_lastPlaybackPosition")) {
				// Integer division truncates, so 12345 stores 12.
				currentItem.endTime = (Long.parseLong(outputString) / 1000);
			}

			else if (localName.equals("seriesID")) {
				currentItem.retryCount = Integer.parseInt(outputString);
			}

			else if (localName.equals("rating")) {
				currentItem.duration = Integer.parseInt(outputString);
			}

			else if (localName.equals("X_genre")) {
				currentItem.sortIndex = Integer.parseInt(outputString);
			}

			else if (localName.equals("description")) {
				currentItem.genre = outputString;
			}
			
			else if (localName.equals("X_pdlDownloadStatus")) {
				currentItem.recordingStatus = Integer.parseInt(outputString);
			}
			
			else if (localName.equals("X_pdlPlaybackAvailable")) {
				currentItem.isAvailable = outputString.equals("1");
			}
			
			else if (localName.equals("X_serviceType")) {
				int serviceCode = Integer.parseInt(outputString);
				// The numeric code is mapped through ServiceType.fromCode; non-numeric text throws
				// from Integer.parseInt.
				currentItem.serviceType = ServiceType.fromCode(serviceCode);
			}
			else if (localName.equals("X_pushPublishTime")) {
				// parseTimestamp gives null when the text is not a date DateFormatter can parse.
				currentItem.lastModified = parseTimestamp(outputString) ;
			}
			else if (localName.equals("X_pushExpiryStart")) {
				currentItem.createdTime = parseTimestamp(outputString);
			}
			else if (localName.equals("X_pushExpiryEnd")) {
				currentItem.expiryTime = parseTimestamp(outputString);
			}
			else if (localName.equals("X_pushLocator")) {
				currentItem.groupId = outputString;
			}
			else if (localName.equals("X_isBTO")) {
				currentItem.isStored = outputString.equals("1");
			}

		}

		// Reset the gathered xml string values - even in the case when an element
		// has attributes but no text.
		text.setLength(0);

		// Check for end of item - and notify listener object.
		if (localName.equals(itemTag)) {			
			// The Counter advances at every closing item tag, even when no item is current,
			// whereas itemIndex counts only forwarded items.
			position.increment();
			if (currentItem == null) {
				Log.e(logTag, "mPlannerListItem is null, in endElement(),localName:" + localName);
			} else {
				// An item with no title but a start time gets a title formatted from that start
				// time.
				if (currentItem.title == null && currentItem.channelId != null) {
					currentItem.title = DateFormatter.getInstance().formatTimeWithDate(DateFormatter.getInstance().parseDate(currentItem.channelId));
				}

				// A missing genre or the literal text "null" becomes an empty string before
				// forwarding.
				if (currentItem.genre == null || currentItem.genre.equals("null")) {
					currentItem.genre = "";
				}

				// The event type is ADDED for items opened by "item" and UPDATED for those found
				// through "objUpdate".
				listener.forwardPlannerEvent(currentItem, currentAction);

				// Set mPlannerListItem to null, it will be recreated in the case parsing
				// continues on receiving another item.
				currentItem = null;
				// This count is what onFinished compares with the page count.
				itemIndex++;
			}
		}
	}

	/**
	 * Calls parseTimestamp on string passed.
	 *
	 * @param str the str
	 * @return the long
	 */
	private static Long parseTimestamp(String str) {
		// Returns null rather than throwing when the input is null or unparseable; otherwise the
		// instant in milliseconds.
		Date date = null;
		if (str != null) {
			date = DateFormatter.getInstance().parseDate(str);
		}
		return date != null ? date.getTime() : null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Set the String Builder to length 0 for gathering text content.
		text.setLength(0);
		// A null local name skips all handling, though the text buffer has already been cleared.
		if (localName == null) {
			return;
		}

		if (localName.equals("item")) {

			// Each opening item element starts a fresh object with its id attribute as booking
			// reference; a missing id leaves bookingRef null.
			currentItem = new PlannerProperties();
			currentItem.bookingRef = attributes.getValue("id");
			currentAction = PlannerEventType.PLANNER_EVENT_ADDED;
		}

		else if (localName.equals("objUpdate")) {
			String bookingRef =  attributes.getValue("objID");
			// Updates start from the item PlannerModel finds by the objID attribute; if the lookup
			// yields null, the currentItem checks skip its children.
			currentItem = PlannerModel.findItemByBookId(bookingRef); 
			currentAction = PlannerEventType.PLANNER_EVENT_UPDATED;

		}
		
		else if (currentItem != null) {
			// Attribute data is read on the opening tag because endElement receives no attributes;
			// here each absent attribute leaves its field unchanged.
			if (localName.equals("X_recStatus")) {
				String statusString = attributes.getValue("contentStatus");
				if (statusString != null) {
					currentItem.playState = Integer.parseInt(statusString);
				}

				String flag = attributes.getValue("failed");

				if (flag != null) {
					currentItem.failed = flag.equals("1");
				}

				String errorString = attributes.getValue("exception");
				if (errorString != null) {
					currentItem.statusCode = Integer.parseInt(errorString);
				}

				String progressString = attributes.getValue("recState");
				if (progressString != null) {
					Integer.parseInt(progressString);
				}
			}

			else if (localName.equals("X_flags")) {
				String flag = attributes.getValue("hasForeignSubtitles");
				currentItem.isExpired = (flag != null && flag.equals("1"));

				flag = attributes.getValue("hasAudioDesc");
				currentItem.isLocked = (flag != null && flag.equals("1"));

				flag = attributes.getValue("isLinked");
				currentItem.isNew = (flag != null && flag.equals("1"));

				flag = attributes.getValue("hd");
				currentItem.isSubtitled = (flag != null && flag.equals("1"));

				flag = attributes.getValue("widescreen");
				currentItem.isDeleted = (flag != null && flag.equals("1"));

				flag = attributes.getValue("currentSeries");
				currentItem.isRepeat = (flag != null && flag.equals("1"));

				flag = attributes.getValue("ippv");
				currentItem.isFavourite = (flag != null && flag.equals("1"));

				flag = attributes.getValue("oppv");
				currentItem.isSeries = (flag != null && flag.equals("1"));
			}

			else if (localName.equals("res")) {
				// A missing size attribute sets startTime to 0 rather than keeping an earlier
				// value.
				String sizeString = attributes.getValue("size");
				if (sizeString != null) {
					currentItem.startTime = Long.parseLong(sizeString);
				} else {
					currentItem.startTime = 0;
				}
			}

		}
	}
}
