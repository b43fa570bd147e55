/*
 * Holds one planner item as a set of public fields that callers fill in and read directly, plus a
 * few checks derived from them. The constructor sets the non-zero defaults, and every other field
 * starts at Java's zero, false or null. copy makes a shallow clone, which StackedEntry uses to
 * build a stack's parent row. toString dumps every declared field by reflection for logging.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.Locale;

public final class PlannerProperties implements Cloneable {
    /**
     * Class simple name, used as the log tag; because toString lists declared fields, it also
     * appears in that output.
     */
    private final String logTag;
    public boolean isAvailable;
    public boolean isAvailableOffline;
    public String rating;
    public String seriesId;
    public boolean isSeries;
    public String objectId;
    public boolean isProtected;
    public boolean failed;
    public Long lastModified;
    public Long createdTime;
    public String groupId;
    public boolean isStored;
    public Long expiryTime;
    public long startTime;
    public long scheduleTime;
    public long durationMs;
    public long endTime;
    public String channelId;
    public String channelName;
    public int channelNumber;
    public int retryCount;
    public int playState;
    public String bookingRef;
    public String recordingId;
    public int status;
    public int statusCode;
    public boolean isShared;
    public boolean isLabel;
    public boolean isHd;
    public boolean isExpired;
    public boolean isNew;
    public boolean isDeleted;
    public String imageUrl;
    public String url;
    public String description;
    public String title;
    public String seriesTitle;
    public String genre;
    public boolean isLocked;
    public int priority;
    public boolean isFavourite;
    public int viewCount;
    public int processState;
    public boolean playable;
    public int resumeOffset;
    public boolean isRepeat;
    public boolean isSubtitled;
    public int sortIndex;
    public String subtitle;
    public long sizeBytes;
    public int duration;
    public String path;
    /**
     * Whether this row heads a stack, belongs to one, or neither; StackedEntry sets it when
     * grouping.
     */
    public StackRole role;
    public int recordingType;
    public int recordingStatus;
    public ServiceType serviceType;
    /**
     * Row flags that the box's item data does not carry; they keep their defaults unless a caller
     * sets them.
     */
    public String programSubtitle;
    public String serial;
    public boolean keepHidden;
    public int source;
    public boolean isRecordBlocked;
    public int reminderCount;
    public boolean isReminderDismissed;

    /**
     * resumeOffset starts at -1 rather than 0, and role and serviceType start at their neutral
     * enum values, so neither is null on a fresh object.
     */
    public PlannerProperties() {
        logTag = this.getClass().getSimpleName();
        resumeOffset = -1;
        role = StackRole.NONE;
        serviceType = ServiceType.Service_Undefined;

    }

    public boolean isParent() {
        return role == StackRole.PARENT;

    }

    /**
     * True only for processState 1 or 2 when the item has not failed; a failed item is never
     * active, whatever its state.
     */
    public boolean isActive() {
        int activeProcessing = this.processState;
        return (!failed && (activeProcessing == 1 || activeProcessing == 2));
    }

    /**
     * A recording booking (BOOKINGTYPE 2).
     */
    public boolean isRecordBooked() {
        return recordingType == 2;
    }

    /**
     * Strips the "BOOK:" prefix and prints the rest as lower-case hex after "RT:", so "BOOK:255"
     * gives "RT:ff". A null bookingRef gives an empty string, and a remainder that is not a
     * decimal long makes Long.parseLong throw NumberFormatException.
     */
    public String formatRtCode() {
        String retCode = "";
        if (bookingRef != null) {
            long longCode = Long.parseLong(bookingRef.replace("BOOK:", ""));
            retCode = String.format(Locale.UK, "RT:%x", longCode);
        }

        return retCode;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Object.clone copies each field value, so references such as strings and Long values are
     * shared while primitives become independent copies.
     */
    public PlannerProperties copy() {
        PlannerProperties minfo;
        try {
            minfo = (PlannerProperties) super.clone();

        } catch (CloneNotSupportedException e) {
            Log.e(logTag, "Cloning not allowed.");
            minfo = this;
        }

        return minfo;
    }

    /**
     * Lists every field declared on this class, private logTag included, one per line as name:
     * value; inherited fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for (Field field : fields) {
            result.append("  ");
            try {
                result.append(field.getName());
                result.append(": ");
                //requires access to private field:
                result.append(field.get(this));
            } catch (IllegalAccessException ex) {
                // By this point the name and colon are already appended, so that line ends without
                // a value.
                Log.e(PlannerProperties.class.getSimpleName(), ex.getMessage());
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }
}
