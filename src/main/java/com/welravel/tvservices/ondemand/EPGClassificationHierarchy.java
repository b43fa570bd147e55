/*
 * Holds the top-level list of classification nodes and builds it from JSON with Gson. A null
 * reader, a parse exception or a null parse result falls back to a new hierarchy with one default
 * classification, so the factory never returns null.
 */
package com.welravel.tvservices.ondemand;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;

public class EPGClassificationHierarchy {
    private ArrayList<EPGClassification> ondemandClassifications;

    public EPGClassificationHierarchy() {
        ondemandClassifications = new ArrayList<EPGClassification>();
    }

    public static EPGClassificationHierarchy classificationHierarchyFromReader(Reader reader) {
        EPGClassificationHierarchy classificationHierarchy = null;

        if (reader != null) {
            try {
                classificationHierarchy = new Gson().fromJson(reader, EPGClassificationHierarchy.class);
            } catch (Exception e) {
                // A parse error is printed and then handled like missing input.
                e.printStackTrace();
            }
        }

        if(classificationHierarchy == null) {
            classificationHierarchy = new EPGClassificationHierarchy();
            classificationHierarchy.setDefaultValues();
        }

        return classificationHierarchy;
    }

    public ArrayList<EPGClassification> classifications() {
        return ondemandClassifications;
    }

    /**
     * Appends rather than replaces, so each call adds one more default node.
     */
    public void setDefaultValues() {
        EPGClassification classification = new EPGClassification();
        ondemandClassifications.add(classification);
    }
}
