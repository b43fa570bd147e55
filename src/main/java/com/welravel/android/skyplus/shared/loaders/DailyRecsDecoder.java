/*
 * Decodes a recommendations JSON payload into an ItemSlice of GuideProgram entries wrapped in a
 * DownloadedItem. It reads the "highlights" array; each non-null element becomes a programme whose
 * image URL joins a base from Suggestion's URL manager, a size chosen by screen density and the
 * element's image name, and whose start is read as seconds since the epoch. Null elements stay as
 * null slots. A missing array or any JSON error returns the item without a payload.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.guide.GuideProgram;
import com.welravel.android.skyplus.shared.guide.ItemSlice;
import com.lormerio.DownloadedItem;
import com.lormerio.IGenericDecoder;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DailyRecsDecoder implements IGenericDecoder {
    private final String tag = "SKY: "+this.getClass().getSimpleName();

    @Override
    public final DownloadedItem decodePayload(byte[] payload, Object tag) {
        // Uses the platform default charset to turn the bytes into text.
        String json = new String(payload);
        DownloadedItem myDownload = new DownloadedItem(tag);
        // Status stays FAILED on every early return; it becomes FULFILLED only after a payload is set.
        myDownload.setStatus(DownloadedItem.FAILED);

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray recommendations = jsonObject.optJSONArray("highlights");
            if (recommendations != null) {
                int total = recommendations.length();
                int rebuilt = 0;
                // Sized for every element; trimmed below to the number of slots actually filled.
                GuideProgram[] row = new GuideProgram[total];

                for (int i = 0; i < total; ++i) {
                    if (!recommendations.isNull(i)) {
                        JSONObject recommendation = recommendations.getJSONObject(i);
                        // Missing title, channelId, eventId, image or startDateTime throws and
                        // fails the whole payload with status FAILED.
                        String title = recommendation.getString("title");
                        String channelId = recommendation.getString("channelId");
                        String eventId = recommendation.getString("eventId");
                        String imageUri = recommendation.getString("image");

                        int size;
                        // Worked example: densityDpi 320 gives size 64, 160 gives 60, and 240 or
                        // any other value gives 46.
                        switch (DisplayConfig.densityDpi) {
                            case 160:
                                size = 60;
                                break;
                            case 240:
                                size = 46;
                                break;
                            case 320:
                                size = 64;
                                break;
                            default:
                                size = 46;
                                break;
                        }

                        // Worked example: size 64 and image "abc.jpg" give the base followed by
                        // "64/1/abc.jpg".
                        imageUri = Suggestion.getUrlManager().getPaImage() + size + "/" + 1 + "/" + imageUri;
                        if (imageUri.length() == 0) {
                            continue;
                        }

                        long scheduledStartUnix = recommendation.getLong("startDateTime");
                        // Seconds become milliseconds for Date, e.g. 1000 becomes 1000000 ms.
                        Date scheduledStart = new Date(scheduledStartUnix * 1000L);

                        row[rebuilt] = new GuideProgram(title, channelId, eventId, imageUri, null, scheduledStart);
                    } else {
                        // A null element still takes a slot and advances rebuilt, so it shows up
                        // as null in the slice.
                        row[rebuilt] = null;
                    }

                    ++rebuilt;
                }

                // Copying into an array of length rebuilt drops trailing slots that were never
                // filled.
                GuideProgram[] rebuiltRow = new GuideProgram[rebuilt];
                for (int i = 0; i < rebuilt; ++i)
                    rebuiltRow[i] = row[i];

                ItemSlice schedule = new ItemSlice(rebuiltRow, 0);
                myDownload.setPayload(schedule);
            } else {
                android.util.Log.e(this.tag, "DailyRecsDecoder unable to determine recommendations array object");
                return myDownload;
            }
        } catch (JSONException e) {
            android.util.Log.e(this.tag, "DailyRecsDecoder invalid json:" + e.getMessage());
            return myDownload;
        }

        myDownload.setStatus(DownloadedItem.FULFILLED);
        return myDownload;
    }
}
