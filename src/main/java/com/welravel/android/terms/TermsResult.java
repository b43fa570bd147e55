/*
 * Parses a suggestion response, a JSON object with a "terms" array, into Suggestion objects, and
 * keeps the decoded query it answered.
 */
package com.welravel.android.terms;

import android.util.Log;

import com.welravel.android.skyplus.helpers.Suggestion;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TermsResult extends Observable {
    private String tag = getClass().getSimpleName();
    private ArrayList<Suggestion> terms = new ArrayList<Suggestion>();
    private String query;

    public TermsResult(String data, String queryString) {
        if (queryString != null) {
            try {
                // Reverses the URL encoding from setQuery, so "tv+news" becomes "tv news".
                query = URLDecoder.decode(queryString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Parse errors are logged, not thrown. terms keeps any entries added before the failure,
        // so a missing "terms" key gives an empty list.
        try {
            JSONObject obj = new JSONObject(data);
            JSONArray array = obj.getJSONArray("terms");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.getJSONObject(i);
                // Each array element is passed on as its JSON text.
                terms.add(new Suggestion(jObj.toString()));
            }
        } catch (JSONException e) {
            Log.e(tag, "Failed to parse JSON into objects: " + e.getMessage());
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(tag, "Null Pointer! Failed to parse JSON into objects: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public final ArrayList<Suggestion> getTerms() {
        return terms;
    }

    public final String getQuery() {
        return query;
    }
}
