/*
 * Turns an HTTP listings response into one ProgrammeSchedule per requested id and delivers each to
 * a RecsCallback. The request tag must be a list of Integer ids; for each id, the first three
 * entries of listings[id] fill slots 0 to 2 with title, start time, rating and synopsis. Each
 * finished schedule is posted to the main thread through ListingsDelivery, while a transport
 * failure or JSON error calls onError directly on the calling thread.
 */
package com.welravel.android.skyplus.shared.loaders;

import android.os.Handler;
import android.os.Looper;

import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.android.skyplus.shared.guide.ProgrammeSchedule;
import com.welravel.android.skyplus.shared.guide.Slot;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListingsLoader implements ResponseCallback {
    private final String tag = "SKY: "+this.getClass().getSimpleName();
    /**
     * Package-visible so ListingsDelivery can reach it.
     */
    final RecsCallback callback;
    private Handler handler;

    public ListingsLoader(RecsCallback callback) {
        this.callback = callback;
        // Bound to the main looper so results reach the callback on the UI thread, whatever thread
        // delivers the response.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onFailure(ErrorCode errorCode, Object tag, int responseCode, String errorMessage) {
        // errorCode and tag are dropped; only the HTTP code and message reach the callback.
        callback.onError(responseCode, errorMessage);
    }

    @Override
    public final void onStreamReceived(InputStream responseStream, Object ratting, int responseCode) throws IOException {
        // The tag must be an ArrayList of Integer; any other type fails the cast.
        ArrayList<Integer> ratingList = (ArrayList<Integer>)ratting;
        try {
            byte[] data = HttpDownloader.readAll(responseStream);
            String json = new String(data);
            JSONObject jsonObject = new JSONObject(json);
            Iterator i = ratingList.iterator();

            JSONObject listings = jsonObject.getJSONObject("listings");

            while (i.hasNext()) {
                ProgrammeSchedule ps = new ProgrammeSchedule();
                Integer listing = (Integer)i.next();
                // An id missing from listings throws JSONException, which aborts the remaining
                // ids; schedules already posted are still delivered.
                JSONArray programmeSchedule = listings.getJSONArray(String.valueOf(listing));
                if (programmeSchedule != null) {
                    // Exactly three entries are read; a shorter array throws and aborts the rest.
                    for (int j = 0; j < 3; ++j) {
                        Slot s = ps.getSlot(j);
                        JSONObject recommendation = programmeSchedule.getJSONObject(j);
                        JSONArray metaData = recommendation.getJSONArray("m");

                        // The title is the first element of "m" read as a long, e.g. 12345 becomes
                        // "12345".
                        s.setTitle(String.valueOf(metaData.getLong(0)));
                        // The values are discarded, but a missing "d" or "rr" still throws and
                        // aborts parsing.
                        recommendation.getString("d");
                        recommendation.getString("rr");
                        // Seconds are stored as milliseconds.
                        s.setStartTime(recommendation.getLong("s") * 1000L);
                        // The rating field holds the listing id.
                        s.setRating(listing.intValue());
                        ChannelManager cm = new ChannelManager(Suggestion.getOnDemandService());
                        cm.getTitleForChannelId(String.valueOf(s.getRating()));
                        s.setSynopsis(recommendation.getString("t"));

                        ArrayList<String> rawData = new ArrayList<String>();
                        rawData.add(String.valueOf(metaData.getLong(0)));
                        rawData.add(String.valueOf(metaData.getLong(1)));
                        rawData.add(String.valueOf(metaData.getLong(2)));
                        rawData.add(String.valueOf(metaData.getLong(3)));
                        rawData.add(metaData.getString(4));
                    }

                    handler.post(new ListingsDelivery(this, listing, ps));
                } // end if
            } // end while
        }catch (JSONException e) {
            // Reported with code -1 on the thread that delivered the stream.
            callback.onError(-1, e.getMessage());
        }
    }
}
