/*
 * Models one node of the on-demand category tree, with child nodes, display flags and bookmarks.
 * Category type and parental rating are stored as raw strings and converted on each read. The
 * category type in turn decides the curation type: A–Z for Ask Parent and Genre, recommended for
 * editorially controlled. getSubclassificationByCurationType uses the same mapping to pick the
 * first matching child, and insertChildClassification builds the child list.
 */
package com.welravel.tvservices.ondemand;

import com.welravel.tvservices.datatypes.ParentalRating;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class EPGClassification {

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String CLASSIFICATION_KEY_FAKE_IPLAYER = "CUTV/ANDROID_FAKE_IPLAYER";
    /**
     * The KEY_ strings must match the incoming category text exactly, including case and spaces.
     */
    private static final String KEY_CATEGORY_TYPE_EDITORIALLY_CONTROLLED = "Editorially Controlled";
    private static final String KEY_CATEGORY_TYPE_GENRE = "Genre";
    private static final String KEY_CATEGORY_TYPE_LABEL = "Label";
    private static final String KEY_CATEGORY_TYPE_BUTTON = "Button";
    private static final String KEY_CATEGORY_TYPE_LISTING = "Listing";
    private static final String KEY_CATEGORY_TYPE_ASK_PARENT = "Ask Parent";
    private static final String KEY_CATEGORY_TYPE_CURATED = "Curated";
    private static final String KEY_CATEGORY_TYPE_CATCH_UP_DAY = "CatchUp Day";
    private String classificationName;
    /**
     * Raw category text; read it through getCategoryType rather than directly.
     */
    private String categoryType;
    private String parentalRating;
    private String classificationKey;
    private ArrayList<EPGClassification> ondemandClassifications;
    /**
     * Ordering value among sibling nodes; it defaults to 0.
     */
    private int peerOrder;
    private String imageUri;
    private boolean dslm;
    private boolean coverArt;
    private List<String> bookmarks;


    /**
     * The defaults make every string field empty and both lists non-null, so getters and equals do
     * not start from null fields.
     */
    public EPGClassification() {
        setDefaultValues();
    }

    private EPGCategoryType categoryTypeFromString(String stringCategoryType) {
        // Null or empty input yields NOT_SET, and any other text that matches no key yields
        // UNKNOWN. Example: "Genre" gives GENRE, "genre" gives UNKNOWN and "" gives NOT_SET.
        EPGCategoryType categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_NOT_SET;

        if (stringCategoryType != null && stringCategoryType.length() > 0) {

            categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_UNKNOWN;

            if (stringCategoryType.equals(KEY_CATEGORY_TYPE_LABEL)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_LABEL;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_GENRE)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_GENRE;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_EDITORIALLY_CONTROLLED)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_EDITORIALLY_CONTROLLED;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_BUTTON)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_BUTTON;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_LISTING)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_LISTING;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_ASK_PARENT)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_ASK_PARENT;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_CATCH_UP_DAY)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_CATCH_UP_DAY;
            } else if (stringCategoryType.equals(KEY_CATEGORY_TYPE_CURATED)) {
                categoryType = EPGCategoryType.EPG_CATEGORY_TYPE_CURATED;
            }
        }
        return categoryType;
    }

    private boolean equalsToClassification(EPGClassification otherClassification) {
        if (otherClassification == null) {
            return false;
        }

        // Compares category and rating in their converted forms, then the key, name, order, the
        // child list (recursively through equals), the image and both flags. Bookmarks are not
        // compared.
        if (otherClassification.getCategoryType() != getCategoryType() ||
            otherClassification.getParentalRating() != getParentalRating() ||
            !otherClassification.classificationKey.equals(classificationKey) ||
            !otherClassification.classificationName.equals(classificationName) ||
            otherClassification.peerOrder != peerOrder ||
            !otherClassification.ondemandClassifications.equals(ondemandClassifications) ||
            (imageUri != null && !imageUri.equals(otherClassification.imageUri)) ||
            dslm != otherClassification.dslm ||
            coverArt != otherClassification.coverArt) {
            return false;
        }
        return true;
    }

    private void setDefaultValues() {
        classificationName = "";
        categoryType = "";
        parentalRating = "";
        classificationKey = "";
        imageUri = "";
        ondemandClassifications = new ArrayList<EPGClassification>();
        peerOrder = 0;
        bookmarks = new ArrayList<String>();
    }

    /**
     * A null bookmark list counts as containing nothing.
     */
    public boolean containsBookmark(String assetBookmark) {
        boolean containsBookmark = false;

        if (bookmarks != null) {
            containsBookmark = bookmarks.contains(assetBookmark);
        }
        return containsBookmark;
    }

    @Override
    public boolean equals(Object object) {
        // The class must match exactly, so a subclass instance never compares equal.
        if (object != null && object.getClass() == EPGClassification.class) {
            return equalsToClassification((EPGClassification) object);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes on the key alone; equal objects share the key, so this agrees with equals.
        return classificationKey != null ? classificationKey.hashCode() : 0;
    }

    public List<String> getBookmarks() {
        return bookmarks;
    }

    public EPGCategoryType getCategoryType() {
        return categoryTypeFromString(categoryType);
    }

    public String getClassificationKey() {
        return classificationKey;
    }

    public String getClassificationName() {
        return classificationName;
    }

    /**
     * Returns the field itself, so changes made by the caller alter this node's children.
     */
    public ArrayList<EPGClassification> getClassifications() {
        return ondemandClassifications;
    }

    public EPGCurationType getCurationType() {
        // Stays null for every category other than Ask Parent, Genre and editorially controlled.
        EPGCurationType curationType = null;

        EPGCategoryType categoryType = getCategoryType();
        if ((categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_ASK_PARENT) || (categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_GENRE)) {
            curationType = EPGCurationType.EPG_CURATION_TYPE_AZ;
        } else if (categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_EDITORIALLY_CONTROLLED) {
            curationType = EPGCurationType.EPG_CURATION_TYPE_RECOMMENDED;
        }

        return curationType;
    }

    public URI getImageUri() {
        // A null or empty image string is normalised to empty, and the field keeps that value
        // afterwards.
        if (imageUri == null || imageUri.length() == 0) {
            imageUri = "";
        }

        URI imageUri = null;
        try {
            // A parse failure is printed and null is returned.
            imageUri = new URI(this.imageUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    public ParentalRating getParentalRating() {
        // The rating is parsed from the stored string on every call.
        return ParentalRating.parseRating(parentalRating);
    }

    public EPGClassification getSubclassificationByCurationType(EPGCurationType curationType) {

        EPGClassification returnedClassification = null;
        ArrayList<EPGClassification> classifications = getClassifications();
        for (EPGClassification eachClassification : classifications) {
            // For A–Z, a child matches if it is Ask Parent or Genre; for recommended, only an
            // editorially controlled child matches. Any other curation type, including null,
            // matches nothing, and the method then returns null.
            boolean found = (curationType == EPGCurationType.EPG_CURATION_TYPE_AZ) ?
                            (eachClassification.getCategoryType() == EPGCategoryType.EPG_CATEGORY_TYPE_ASK_PARENT) ||
                            (eachClassification.getCategoryType() == EPGCategoryType.EPG_CATEGORY_TYPE_GENRE) :
                            (curationType == EPGCurationType.EPG_CURATION_TYPE_RECOMMENDED) &&
                            (eachClassification.getCategoryType() == EPGCategoryType.EPG_CATEGORY_TYPE_EDITORIALLY_CONTROLLED);
            if (found) {
                returnedClassification = eachClassification;
                // The loop stops at the first match, so child order decides which child is
                // returned.
                break;
            }
        }

        return returnedClassification;
    }

    public EPGClassification getSubclassificationByIndex(int index) {
        // An index out of range throws IndexOutOfBoundsException from the list.
        return getClassifications().get(index);
    }

    public void insertChildClassification(EPGClassification inClassification, int atIndex) {
        // A null child or a negative position is ignored without any error.
        if ((inClassification == null) || (atIndex < 0)) {
            return;
        }

        // A position at or beyond the end appends. Example: with 3 children, atIndex 5 adds the
        // new child at position 3.
        if (atIndex < ondemandClassifications.size()) {
            ondemandClassifications.add(atIndex, inClassification);
        } else {
            ondemandClassifications.add(inClassification);
        }
    }

    public boolean isCoverArt() {
        return coverArt;
    }

    public boolean isDSLM() {
        return dslm;
    }

    public enum EPGCategoryType {
        EPG_CATEGORY_TYPE_UNKNOWN,
        EPG_CATEGORY_TYPE_LABEL,
        EPG_CATEGORY_TYPE_GENRE,
        EPG_CATEGORY_TYPE_EDITORIALLY_CONTROLLED,
        EPG_CATEGORY_TYPE_BUTTON,
        EPG_CATEGORY_TYPE_LISTING,
        EPG_CATEGORY_TYPE_ASK_PARENT,
        EPG_CATEGORY_TYPE_CATCH_UP_DAY,
        EPG_CATEGORY_TYPE_CURATED,
        /**
         * NOT_SET marks a missing or empty category string, which is distinct from UNKNOWN for
         * text that is not recognised.
         */
        EPG_CATEGORY_TYPE_NOT_SET
    }

    public enum EPGCurationType {
        EPG_CURATION_TYPE_RECOMMENDED,
        EPG_CURATION_TYPE_AZ
    }
}
