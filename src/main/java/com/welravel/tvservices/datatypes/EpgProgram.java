package com.welravel.tvservices.datatypes;

import com.welravel.tvservices.download.support.XmlElement;
import com.welravel.tvservices.download.support.XmlElementList;

import java.io.Reader;
import java.util.ArrayList;

/**
 * EPG program data
 */
public class EpgProgram {
    /**
     * Leaves every field at its default: empty strings, zeros, an empty category list and the
     * NOT_SET enum values.
     */
    public EpgProgram() {

    }

    /**
     * Any exception is printed and swallowed. Fields set before the failure keep their values; the
     * rest stay at their defaults.
     */
    public EpgProgram(Reader stringReader) {
        try {
            XmlElement parser = new XmlElement(stringReader);
            parseFields(parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Rejects objects whose class is not EpgProgram or a superclass of it. Null passes this
        // check and is rejected by the final return.
        if ((null != o) && (o != this) && (!o.getClass().isAssignableFrom(this.getClass()))) {
            return false;
        }

        if (null != o) {
            EpgProgram program = (EpgProgram) o;

            // Relies on the string fields and categories of both objects being non-null. The
            // defaults guarantee this unless a caller assigns null.
            if ((!program.title.equals(title)) || (!program.url.equals(url)) ||
                    (program.blackout != blackout) || (program.audioType != audioType) ||
                    (program.isBlocked != isBlocked) || (program.isHighDefinition != isHighDefinition) || (program.hasSubtitles != hasSubtitles) ||
                    (program.parentalRating != parentalRating) || (!program.description.equals(description)) || (!program.categories.equals(categories)) ||
                    (!program.contentId.equals(contentId)) || (!program.guid.equals(guid)) || (program.startTime != startTime) ||
                    (program.channelId != channelId) || (!program.channelName.equals(channelName)) || (program.remoteRecordAvailability != remoteRecordAvailability) ||
                    (program.eventId != eventId) || (program.serviceId != serviceId) || (program.lengthSeconds != lengthSeconds) ||
                    (!program.logicalChannelNumber.equals(logicalChannelNumber)) || (program.episodeNumber != episodeNumber) ||
                    (program.episodeTotal != episodeTotal) || (program.seriesNumber != seriesNumber) || (program.seriesTotal != seriesTotal) ||
                    (!program.contentType.equals(contentType))) {

                return false;
            }
        }
        return null != o;
    }

    @Override
    public int hashCode() {
        return eventId;
    }

    /**
     * A null parser leaves all fields untouched. Order matters for the event ID: "m" is read
     * first, and "eid" only fills it when "m" gave 0.
     */
    protected final void parseFields(XmlElement parser) {
        if (null != parser) {
            title = parser.getString("t", "");
            image = parser.getString("img", "");
            // A literal "null" image link is treated as no image.
            if (image.equalsIgnoreCase("null")) {
                image = "";
            }

            url = parser.getString("url", "");
            // Blackout stays NOT_SET when "bo" is absent; a present but unrecognised code becomes
            // UNKNOWN.
            if (parser.has("bo") == true) {
                blackout = BlackoutType.parseBlackout(parser.getString("bo", ""));
            }

            // "m" holds event ID, length in seconds, audio type, HD flag and rating, in that order
            XmlElementList array = parser.children("m");
            // Any other length skips all five values. For example, [1234, 5000, 1, 1, "15"] gives
            // event 1234, length 5000, simple stereo, HD and rating 15.
            if ((null != array) && (array.size() == 5)) {
                eventId = array.getInt(0, 0);
                lengthSeconds = array.getLong(1, 0L);
                // The default of -1 makes a missing audio entry NOT_SET rather than MONO.
                audioType = AudioType.fromIndex(array.getInt(2, -1));
                // Only exactly 1 marks HD; 0, 2 or any other value means not HD.
                isHighDefinition = (array.getInt(3, 0) == 1);
                parentalRating = ParentalRating.parseRating(array.getString(4, ""));
            }

            description = parser.getString("d", "");

            // Categories are appended, so calling parseFields twice on one object duplicates them.
            array = parser.children("l");
            if (null != array) {
                for (int i = 0; i < array.size(); i++) {
                    categories.add(array.getString(i, ""));
                }
            }

            contentId = parser.getString("crid", "");
            guid = parser.getString("guid", "");
            startTime = parser.getLong("s", 0L);

            channelId = parser.getInt("cid", 0);

            // "eid" is a fallback, used only when "m" was absent, malformed or held an event ID of
            // 0.
            if (eventId == 0) {
                eventId = parser.getInt("eid", 0);
            }
            channelName = parser.getString("cn", "");

            // As with blackout, remote record availability stays NOT_SET when "rr" is absent.
            if (parser.has("rr") == true) {
                remoteRecordAvailability = RecordAvailability.fromCode(parser.getString("rr", ""));
            }

            serviceId = parser.getInt("sid", 0);
            logicalChannelNumber = parser.getString("lcn", "");

            episodeNumber = parser.getInt("epno", 0);
            episodeTotal = parser.getInt("epttl", 0);
            seriesNumber = parser.getInt("snno", 0);
            seriesTotal = parser.getInt("snttl", 0);

            contentType = parser.getString("ct", "");
        }
    }

    /**
     * Program Title.
     */
    public String title = "";

    /**
     * Program image. May not be available.
     */
    public String image = "";

    /**
     * Program URL. May not be available.
     */
    public String url = "";

    /**
     * Broadband/Mobile blackout status.
     */
    public BlackoutType blackout = BlackoutType.EPG_PROGRAM_BLACKOUT_NOT_SET;

    /**
     * Audio type.
     */
    public AudioType audioType = AudioType.EPG_PROGRAM_AUDIO_NOT_SET;

    /**
     * parseFields never sets this flag; ProgramListing sets it from "audioDescription".
     */
    public boolean isBlocked = false;

    /**
     * TRUE if HD version of program is available.
     */
    public boolean isHighDefinition = false;

    /**
     * parseFields never sets this flag; ProgramListing sets it from "subtitleHearing".
     */
    public boolean hasSubtitles = false;

    /**
     * Parental rating.
     */
    public ParentalRating parentalRating = ParentalRating.EPG_PARENTAL_RATING_NOT_SET;

    /**
     * Program description.
     */
    public String description = "";

    /**
     * Program categories.
     */
    public ArrayList<String> categories = new ArrayList<String>();

    /**
     * CRID (Content Reference Identifier).
     */
    public String contentId = "";
    /**
     * Read from "guid"; compared in equals alongside the CRID.
     */
    public String guid = "";

    /**
     * Start time of program in seconds, read from "s".
     */
    public long startTime = 0;

    /**
     * Channel ID associated with this program.
     */
    public int channelId = 0;

    /**
     * Channel name associated with this program.
     */
    public String channelName = "";

    /**
     * Remote recording availability.
     */
    public RecordAvailability remoteRecordAvailability = RecordAvailability.EPG_REMOTE_RECORD_AVAILABILITY_NOT_SET;

    /**
     * Program event ID.
     */
    public int eventId = 0;

    /**
     * Program service ID.
     */
    public int serviceId = 0;

    /**
     * Length of program in seconds.
     */
    public long lengthSeconds = 0;

    /**
     * LCN of channel associated with this program.
     */
    public String logicalChannelNumber = "";

    /**
     * Episode number in series. May not be available.
     */
    public int episodeNumber = 0;

    /**
     * Total number of episodes in series. May not be available.
     */
    public int episodeTotal = 0;

    /**
     * Series number. May not be available.
     */
    public int seriesNumber = 0;

    /**
     * Total number of series. May not be available.
     */
    public int seriesTotal = 0;

    /**
     * Program content type.
     */
    public String contentType = "";

}
