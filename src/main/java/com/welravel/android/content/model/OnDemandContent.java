/*
 * Parses one on-demand JSON search result into typed fields, in the same way as EpgContent. The
 * string is parsed once into json, then keys are read in a fixed order through helpers that return
 * null for an absent or unreadable key and log the unreadable case. The otherHits array becomes
 * nested EpgContent or OnDemandContent items, each built by its own constructor, so nesting
 * recurses. It adds two boolean flags plus the url, programme id and type strings, exposed through
 * getters.
 */
package com.welravel.android.content.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnDemandContent implements ContentItem {
    private final String tag;
    /**
     * Null when parsing fails, and in that case no field is set.
     */
    private JSONObject json;

    private Integer mid;
    private String broadcastChannel;
    private Integer episodeNumber;
    private Integer seriesNumber;
    private String programmeId;
    private String summary;
    private String title;
    private String url;
    private String onDemandType;

    /**
     * Never null after a successful parse; empty when the key is absent.
     */
    private ArrayList<ContentItem> otherHits;

    /**
     * ppv can be null for an absent key while btoFlag cannot, because the two are read
     * differently.
     */
    private Boolean ppv;
    private Boolean btoFlag;

    public OnDemandContent(String inputString) {
        // Assigned before the try so the catch blocks can log with it.
        this.tag = getClass().getSimpleName();
        try {
            // The helpers and parseOtherHits catch their own JSONExceptions, so only this parse
            // reaches the catch below, leaving all fields null.
            json = new JSONObject(inputString);
            readStringArray("actors");
            broadcastChannel = readString("broadcastChannel");
            // optBoolean yields false for an absent key or for a value it cannot read as a
            // boolean, so btoFlag is set on every successful parse.
            btoFlag = json.optBoolean("btoFlag");
            readString("certificate");
            readString("contentID");
            readString("contentSource");
            readString("definition");
            readStringArray("directors");
            episodeNumber = readInt("episodeNumber");
            readString("expiryDate");
            mid = readInt("mid");
            readStringArray("moods");
            onDemandType = readString("onDemandType");
            // Built before the remaining keys are read; failures inside it are caught there and do
            // not stop the constructor.
            otherHits = parseOtherHits();
            programmeId = readString("programmeId");
            // Unlike btoFlag, a missing ppv key leaves null.
            ppv = readBoolean("ppv");
            readInt("releaseYear");
            readDouble("relevance");
            seriesNumber = readInt("seriesNumber");
            readStringArray("softGenres");
            readString("startDate");
            summary = readString("summary");
            title = readString("title");
            readString("updated");
            url = readString("url");
            readString("videoLength");
        } catch (JSONException ex) {
            Log.e(tag, "Unable to convert inputString to JSON object.... Is it valid?");
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e(tag, "Null was passed as an input argument");
            Log.d(tag, "break");
        }
    }

    /**
     * Returns null silently for an absent key; when getBoolean cannot convert the value, such as a
     * number 1, it logs and returns null.
     */
    private Boolean readBoolean(String key) {
        Boolean value = null;
        try {
            if (json.has(key)) {
                value = json.getBoolean(key);
            }
        }
        catch (NullPointerException e) {
            Log.e(tag, "Something's not instantiated around here" + e.getMessage());
            e.printStackTrace();
        }
        catch (JSONException ex) {
            Log.e(tag, "The JSON key wasn't found:  " + key + ", " + ex.getMessage());
        }
        return value;
    }
    private Integer readInt(String key) {
        Integer value = null;
        try {
            if (json.has(key)) {
                // Integer.valueOf boxes explicitly; absent keys give null, and unreadable values
                // are logged and give null.
                value = Integer.valueOf(json.getInt(key));
            }
        }
        catch (NullPointerException e) {
            Log.e(tag, "Something's not instantiated around here" + e.getMessage());
            e.printStackTrace();
        }
        catch (JSONException ex) {
            Log.e(tag, "The JSON key wasn't found:  " + key + ", " + ex.getMessage());
        }
        return value;
    }

    private String readString(String key) {
        String s = null;
        try {
            if (json.has(key)) {
                s = json.getString(key);
            }
        }
        catch (NullPointerException e) {
            Log.e(tag, "Something's not instantiated around here" + e.getMessage());
            e.printStackTrace();
        }
        catch (JSONException ex) {
            Log.e(tag, "The JSON key wasn't found:  " + key + ", " + ex.getMessage());
        }
        return s;
    }

    private Double readDouble(String key) {
        Double value = null;
        try {
            if (json.has(key)) {
                value = json.getDouble(key);
            }
        }
        catch (NullPointerException e) {
            Log.e(tag, "Something's not instantiated around here" + e.getMessage());
            e.printStackTrace();
        }
        catch (JSONException ex) {
            Log.e(tag, "The JSON key wasn't found:  " + key + ", " + ex.getMessage());
        }
        return value;
    }

    /**
     * The array is allocated before the loop, so if an element read throws, that slot and the
     * later ones stay null in the returned array.
     */
    private String[] readStringArray(String key) {
        String[] s = null;
        try {
            if (json.has(key)) {
                JSONArray jsonArray = json.getJSONArray(key);
                s = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    s[i] = jsonArray.getString(i);
                }
            }
        }
        catch (NullPointerException e) {
            Log.e(tag, "Something's not instantiated around here" + e.getMessage());
            e.printStackTrace();
        }
        catch (JSONException ex) {
            Log.e(tag, "The JSON key wasn't found:  " + key + ", " + ex.getMessage());
        }
        return s;
    }

    // Builds nested EPG / OnDemand items from the "otherHits" array
    private ArrayList<ContentItem> parseOtherHits() {
        // An absent key returns an empty list, and any hits added before a caught failure are
        // kept.
        ArrayList<ContentItem> otherHits = new ArrayList<ContentItem>();
        try {
            JSONObject json2 = null;
            if (json.has("otherHits")) {
                JSONArray jsonArray = json.getJSONArray("otherHits");
                for (int i = 0; i < jsonArray.length(); i++) {
                    json2 = (JSONObject) jsonArray.get(i);
                    // A missing contentSource reads as an empty string, so the entry is skipped
                    // and the loop goes on.
                    String contentSource = json2.optString("contentSource");
                    // Matching is exact: "epg" or "ondemand" in lowercase is skipped just like a
                    // missing source.
                    if (contentSource.equals("EPG")) {
                        otherHits.add(new EpgContent(json2.toString()));
                    } else if (contentSource.equals("OnDemand")) {
                        otherHits.add(new OnDemandContent(json2.toString()));
                    }
                }
            }
        } catch (JSONException ex) {
            Log.e(tag, "Invalid JSON Object");
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e(tag, "Attempted to access null in other hits....");
        }
        return otherHits;
    }

    @Override
    public final String getClassName() {
        // Reports the runtime class's simple name, "OnDemandContent" here.
        return this.getClass().getSimpleName();
    }

    public final String getBroadcastChannel() {
        return broadcastChannel;
    }

    /**
     * Unboxes btoFlag, which is null only if parsing failed, so this throws NullPointerException
     * in that case.
     */
    public final boolean getBtoFlag() {
        return btoFlag;
    }

    /**
     * Absent integer keys leave null fields, and unboxing them here or in getMid and
     * getSeriesNumber throws NullPointerException.
     */
    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    public final int getMid() {
        return mid;
    }

    public final ArrayList<ContentItem> getOtherHits() {
        return otherHits;
    }

    /**
     * Throws NullPointerException when ppv was absent, since null cannot unbox to boolean.
     */
    public final boolean getPpv() {
        return ppv;
    }

    public final String getProgrammeId() {
        return programmeId;
    }

    public final int getSeriesNumber() {
        return seriesNumber;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns the onDemandType value, or null if that key was absent.
     */
    public final String getType() {
        return onDemandType;
    }

    public final String getUrl() {
        return url;
    }
}
