package com.welravel.tvservices.download.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Reader;

/**
 * A parsed JSON object of the EPG feeds. Parsing is handed on to org.json; a malformed text
 * throws WrappedException. Reads with a default return it for an absent or null value.
 */
public class XmlElement {
    private final JSONObject json;

    public XmlElement(Reader reader) {
        this(readAll(reader));
    }

    public XmlElement(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new WrappedException(e);
        }
    }

    private XmlElement(JSONObject json) {
        this.json = json;
    }

    private static String readAll(Reader reader) {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        try {
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new WrappedException(e);
        }
        return text.toString();
    }

    public final boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public final boolean containsKey(String key) {
        return json.has(key);
    }

    /**
     * The value under the key: a String, Number, Boolean, XmlElement or XmlElementList, or null
     * for an absent or null value.
     */
    public final Object getValue(String key) {
        return wrap(json.isNull(key) ? null : json.opt(key));
    }

    public final String getString(String key, String defaultValue) {
        return has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public final int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public final double getDouble(String key, double defaultValue) {
        return json.optDouble(key, defaultValue);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    /** The object under the key, or null when it is absent or not an object. */
    public final XmlElement child(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new XmlElement(value);
    }

    /** The array under the key, or null when it is absent or not an array. */
    public final XmlElementList children(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new XmlElementList(value);
    }

    public static String quoteKey(String key) {
        return JSONObject.quote(key);
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new XmlElement((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new XmlElementList((JSONArray) value);
        }
        return value;
    }

    /** The object as JSON text, which parses again to an equal object. */
    @Override
    public String toString() {
        return json.toString();
    }
}
