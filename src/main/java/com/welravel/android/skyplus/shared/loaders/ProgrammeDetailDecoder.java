/*
 * Builds a ScheduleEntry from a programme detail response. The main programme becomes a Broadcast
 * and a Settings, the airings become Reminders, the related items become Metadata, and episode and
 * series numbers become an info text. Dates go through the shared DateFormatter using numeric
 * styles, and image and logo URLs come from Suggestion's app settings.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.guide.Broadcast;
import com.welravel.android.skyplus.shared.guide.ChannelDetails;
import com.welravel.android.skyplus.shared.guide.Marker;
import com.welravel.android.skyplus.shared.guide.Metadata;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.shared.guide.ScheduleEntry;
import com.welravel.android.skyplus.shared.guide.Settings;
import com.lormerio.DownloadedItem;
import com.lormerio.IGenericDecoder;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes programme detail JSON into a ScheduleEntry. The "listings" object carries "prog",
 * "airings" and "related". Status is FULFILLED on success and FAILED on any uncaught JSONException.
 */
public final class ProgrammeDetailDecoder implements IGenericDecoder {
    private final String tag = "SKY: "+this.getClass().getSimpleName();
    /**
     * Shared instance from DateFormatter.getInstance, used by both helper parsers and
     * decodePayload.
     */
    private final DateFormatter dateFormatter;

    public ProgrammeDetailDecoder() {
        dateFormatter = DateFormatter.getInstance();
    }

    /**
     * Returns null, not an empty array, for a null or empty input. Each airing's "s" seconds yield
     * a date string (style 8), a time string (style 7) and a start in milliseconds; every reminder
     * gets the programme duration in milliseconds, e.g. 1800 becomes 1800000.
     */
    private Reminder[] parseAirings(JSONArray airings, long duration) throws JSONException {
        Reminder[] reminders = null;

        if (airings != null) {
            int airingCount = airings.length();
            if (airingCount > 0) {
                reminders = new Reminder[airingCount];

                for (int i=0; i<airingCount; i++) {
                    JSONObject airing = airings.getJSONObject(i);
                    Date date = new Date((long)(airing.getLong("s")*1000L));
                    String formattedDate = dateFormatter.formatForStyle(date, 8);
                    Date time = new Date((long)(airing.getLong("s")*1000L));
                    String formattedTime = dateFormatter.formatForStyle(time, 7);

                    reminders[i] = new Reminder(airing.getString("cn"),
                            airing.getString("cid"),
                            airing.getString("eid"),
                            formattedDate,
                            formattedTime,
                            (long)airing.getLong("s")*1000L,
                            duration*1000L);
                }
            }
        }
        return reminders;
    }

    /**
     * Returns null for a null or empty input. An "img" of the literal "null" leaves the thumbnail
     * null; otherwise it becomes a thumbnail URL for the screen density. The combined text joins
     * the style-4 start date and the channel name with ", ".
     */
    private Metadata[] parseRelated(JSONArray related) throws JSONException {
        Metadata[] metadata = null;

        if (related != null) {
            int metadataCount = related.length();
            if (metadataCount > 0) {
                metadata = new Metadata[metadataCount];

                for (int i=0; i<metadataCount; i++) {
                    JSONObject meta = related.getJSONObject(i);
                    String image = meta.getString("img");
                    String strippedImage = image.equals("null") ? null : Suggestion.getAppSettings().getListingsThumbnailUrl(image, DisplayConfig.density, DisplayConfig.isTablet);
                    String channelName = meta.getString("cn");
                    Date startDateTime = new Date((long)(meta.getLong("s")*1000L));
                    String startDate = dateFormatter.formatForStyle(startDateTime, 4);
                    String dateAndChannel = startDate +", "+channelName;

                    metadata[i] = new Metadata(meta.getString("t"),
                            channelName,
                            meta.getString("cid"),
                            meta.getString("eid"),
                            dateAndChannel,
                            strippedImage);
                }
            }
        }
        return metadata;
    }

    @Override
    public final DownloadedItem decodePayload(byte[] payload, Object tag) {
        String json = new String(payload);
        DownloadedItem myDownload = new DownloadedItem(tag);

        try {
            JSONObject jsonObject = new JSONObject(json);

            // getJSONObject and getJSONArray throw on a missing key, so a missing listings, prog,
            // airings or related fails the whole decode.
            JSONObject listings = jsonObject.getJSONObject("listings");
            JSONObject prog = listings.getJSONObject("prog");

            JSONArray airings = listings.getJSONArray("airings");

            JSONArray related = listings.getJSONArray("related");

            // smallChannel is non-null only when "smlcst" exists; inside that branch a missing
            // "typ", "cid", "eid" or "s" throws and fails the decode.
            Marker smallChannel = null;
            JSONObject smlcst = prog.optJSONObject("smlcst");
            if (smlcst != null) {
                smallChannel = new Marker();
                String type = smlcst.getString("typ");
                if (type.equals("HD")) {
                    new ChannelDetails(smlcst.getString("cid"), smlcst.getString("eid"), (long)(prog.getLong("s")*1000L));
                    new ChannelDetails(prog.getString("cid"), prog.getString("eid"), (long)(prog.getLong("s")*1000L));
                } else {
                    new ChannelDetails(prog.getString("cid"), prog.getString("eid"), (long)(prog.getLong("s")*1000L));
                    new ChannelDetails(smlcst.getString("cid"), smlcst.getString("eid"), (long)(prog.getLong("s")*1000L));
                }
            }

            long duration = prog.getLong("dur");

            Reminder[] reminders = parseAirings(airings, duration);
            Metadata[] metadata = parseRelated(related);

            // optInt yields 0 for a missing or non-numeric key, which the checks below treat as
            // absent.
            int episode = prog.optInt("epno");
            int episodes = prog.optInt("epttl");
            int series = prog.optInt("snno");
            int seriesCount = prog.optInt("snttl");

            // Errors here are swallowed, so a missing "rr" or "sid" does not fail the decode.
            try {
                String rightsRating = prog.getString("rr");
                if (rightsRating != null && rightsRating.equals("S")) {
                    prog.getString("sid");
                }
            } catch (JSONException e) { }

            // Worked example: epno 3, epttl 10, snno 2, snttl 0 and dur 1800 give "Episode: 3/10,
            // Series: 2\nLength: 30 mins"; with no episode or series only "Length: 30 mins"
            // remains.
            StringBuffer programInfo = new StringBuffer();
            boolean hasContent = false;
            if (episode > 0) {
                programInfo.append("Episode: ");
                programInfo.append(episode);

                if (episodes > 0) {
                    programInfo.append('/');
                    programInfo.append(episodes);
                }

                hasContent = true;
            }

            if (series > 0) {
                if (programInfo.length() > 0) programInfo.append(", ");

                programInfo.append("Series: ");
                programInfo.append(series);

                if (seriesCount > 0) {
                    programInfo.append('/');
                    programInfo.append(seriesCount);
                }

                hasContent = true;
            }

            if (hasContent) programInfo.append("\n");
            // Integer division truncates: 1799 seconds gives 29 mins.
            programInfo.append("Length: "+(duration / 60L)+" mins");

            String programRating = prog.getString("pr");
            // The rating text is trimmed; "g", "sg", "ws", "so" and "hd" must be present as ints
            // or the decode fails.
            Settings settings = new Settings(programRating.trim(), prog.getInt("g"), prog.getInt("sg"),
                    prog.getInt("ws"), prog.getInt("so"), prog.getInt("hd"));

            String image = prog.getString("img");

            String largeImage = null;
            // The literal "null" means no large image; otherwise the URL is sized for the screen
            // density.
            if (image.equals("null") == false) {
                // Density comes from the account here, while parseRelated uses
                // DisplayConfig.density.
                largeImage = Suggestion.getAppSettings().getProgrammeDetailsImageUrl(image, Suggestion.getAccount().getDensity(), DisplayConfig.isTablet);
            }

            String channelId = prog.getString("cid");
            // The logo URL is requested at 49 by 49 from the channel id.
            String channelLogo = Suggestion.getAppSettings().getChannelLogoUrlByName(channelId, 49, 49);

            Date airTime = new Date((long)(prog.getLong("s")*1000L));
            String formattedAirTime = dateFormatter.formatForStyle(airTime, 1);

            String description = prog.getString("d");
            // The literal text "null" becomes a real null.
            if (description.equals("null")) description = null;

            // The start is passed as milliseconds; the duration stays in seconds as read. The
            // channel name is the subtitle.
            Broadcast broadcast = new Broadcast(prog.getString("t"), prog.getString("cn"),
                    formattedAirTime, prog.getLong("dur"), prog.getString("eid"),
                    channelId, description, largeImage, channelLogo, (long)(prog.getLong("s")*1000L));

            // smallChannel may be null, as may reminders and metadata when their arrays are empty.
            ScheduleEntry result = new ScheduleEntry(broadcast, settings, programInfo.toString(), reminders, metadata, smallChannel);
            myDownload.setPayload(result);
            myDownload.setStatus(DownloadedItem.FULFILLED);
        } catch (JSONException e) {
            android.util.Log.e(this.tag, "ProgrammeDetailDecoder invalid json: "+e);
            myDownload.setStatus(DownloadedItem.FAILED);
        }
        return myDownload;
    }
}
