/*
 * Wraps a classification hierarchy that Gson parses from a JSON response. A null reader, a parse
 * error or a null result falls back to a new response whose hierarchy holds one default
 * classification, so the factory never returns null.
 */
package com.welravel.tvservices.ondemand;

import com.google.gson.Gson;

import java.io.Reader;

public class EPGClassificationHierarchyResponse {

    private EPGClassificationHierarchy hierarchy;

    public EPGClassificationHierarchyResponse() {
        // The fallback path fills this empty hierarchy through setDefaultValues.
        hierarchy = new EPGClassificationHierarchy();
    }

    public static EPGClassificationHierarchyResponse classificationHierarchyResponseFromReader(Reader reader) {
        EPGClassificationHierarchyResponse classificationHierarchyResponse = null;

        if (reader != null) {
            try {
                classificationHierarchyResponse = new Gson().fromJson(reader, EPGClassificationHierarchyResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (classificationHierarchyResponse == null) {
            classificationHierarchyResponse = new EPGClassificationHierarchyResponse();
            classificationHierarchyResponse.setDefaultValues();
        }

        return classificationHierarchyResponse;
    }

    public EPGClassificationHierarchy hierarchy() {
        return hierarchy;
    }

    /**
     * Each call adds one more default node to the wrapped hierarchy.
     */
    public void setDefaultValues() {
        hierarchy.setDefaultValues();
    }


}
