package com.welravel.tvservices.download.support;

import org.json.JSONArray;

/**
 * A parsed JSON array of the EPG feeds, handed on to org.json. Reads with a default return it
 * for an index out of range or a value of another type.
 */
public final class XmlElementList {
    private final JSONArray json;

    XmlElementList(JSONArray json) {
        this.json = json;
    }

    public int size() {
        return json.length();
    }

    public int getInt(int index, int defaultValue) {
        return json.optInt(index, defaultValue);
    }

    public long getLong(int index, long defaultValue) {
        return json.optLong(index, defaultValue);
    }

    public String getString(int index, String defaultValue) {
        return json.isNull(index) ? defaultValue : json.optString(index, defaultValue);
    }

    /** The object at the index, or null when it is not an object. */
    public XmlElement get(int index) {
        Object value = XmlElement.wrap(json.opt(index));
        return value instanceof XmlElement ? (XmlElement) value : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
