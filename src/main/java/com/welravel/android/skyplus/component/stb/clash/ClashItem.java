/*
 * Models one recording or event taking part in a clash, built from a PlannerProperties record plus
 * a ClashItemType that decides where each getter reads from. PLANNER items answer from the planner
 * record. PROGRAM and CHANNEL items get a ChannelDetails at construction, and answer from
 * eventDetails once setProgramDetails accepts a matching ScheduleEntry, falling back to
 * ChannelDetails or empty values before that. isSameProgram applies the same id rules as
 * setProgramDetails, except that it compares channel ids case-insensitively for planner and
 * program items. Planner items with status 1 count as manual recordings and are left out of
 * matching and details loading.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.shared.guide.ChannelDetails;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.shared.guide.ScheduleEntry;

public final class ClashItem {
    public Reminder          relatedEvent;
    /**
     * Null until setProgramDetails accepts an entry whose ids match; getTitle, getSubtitle,
     * getStartTime, getDuration and getClashingEvents all check it.
     */
    public ScheduleEntry     eventDetails;
    private final String     tag;
    public ClashItemType     type;
    public boolean           isResolved;
    public boolean           isUpdated;
    public boolean           isDirty;
    public boolean           isAlternateAdded;
    public boolean           isDeleted;
    public ClashItemStatus   state;
    public PlannerProperties plannerRecording;
    /**
     * Built only for PROGRAM and CHANNEL items, so it stays null for PLANNER items; the getters
     * read it only on non-planner paths.
     */
    public ChannelDetails    channelDetails;

    public ClashItem(final PlannerProperties recording, final ClashItemType itemType) {
        super();
        this.tag = this.getClass().getSimpleName();
        this.type = ClashItemType.CLASH_ITEM_TYPE_PLANNER;
        this.isResolved = false;
        this.isUpdated = false;
        this.isDirty = false;
        this.state = ClashItemStatus.CLASH_ITEM_UNKNOWN;
        // The log reads recording fields before any check, so the recording must not be null or
        // this line throws a NullPointerException.
        Log.d(this.tag, "Clash item type " + itemType + " created ch:" + recording.objectId + " ," + "ev:" + recording.subtitle);
        // UNKNOWN is rejected only after logging; the PLANNER default set above is then
        // overwritten with the given type.
        if (itemType == ClashItemType.CLASH_ITEM_TYPE_UNKNOWN) throw new IllegalArgumentException("Clash type UNKNOWN");
        this.type = itemType;
        this.plannerRecording = recording;
        if (itemType != ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
            channelDetails = new ChannelDetails(recording.objectId, recording.subtitle, recording.scheduleTime);
        }
    }

    /**
     * Non-planner items return an empty string until event details are set.
     */
    public final String getTitle() {
        String ret = "";
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) ret = this.plannerRecording.title;
        else if (this.eventDetails != null) {
            ret = this.eventDetails.broadcast.title;
        }
        return ret;
    }

    /**
     * Accepts details only when they identify this item. CHANNEL items need just the channel id to
     * match, and then copy the entry's event id into channelDetails so getEventId returns it
     * afterwards. PROGRAM and PLANNER items need both channel and event ids to match. Non-matching
     * entries are dropped without a log, and null or manual-recording calls only log.
     */
    public final void setProgramDetails(final ScheduleEntry details) {
        if (details == null) Log.d(this.tag, "saveProgramDetails, null program details");
        else if (this.isManualRecording()) Log.e(this.tag, "Error, saveProgramDetails() called for manual recording");
        else {
            final String channelId = this.getChannelId();
            final String eventId = this.getEventId();
            if (this.type != ClashItemType.CLASH_ITEM_TYPE_PROGRAM && this.type != ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
                // Any other type can only arrive through the public type field, since the
                // constructor rejects UNKNOWN.
                if (this.type != ClashItemType.CLASH_ITEM_TYPE_CHANNEL)
                    throw new IllegalStateException("Invalid state," + "saveProgramDetails() for " + details.broadcast.title);
                if (channelId.equals(details.broadcast.channelId)) {
                    Log.i(this.tag, "channel resolve");
                    this.eventDetails = details;
                    this.channelDetails.eventId = details.broadcast.eventId;
                    Log.i(this.tag, "channel got eventDetails");
                }
            } else if (channelId.equals(details.broadcast.channelId) && eventId.equals(details.broadcast.eventId)) {
                this.eventDetails = details;
                Log.i(this.tag, "Set Event details of " + details.broadcast.title);
            }
        }
    }

    public final String getSubtitle() {
        String ret = "";
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) ret = this.plannerRecording.programSubtitle;
        else if (this.eventDetails != null) {
            ret = this.eventDetails.broadcast.subtitle;
        }
        return ret;
    }

    /**
     * Returns false for a null entry and for manual recordings, even though the manual branch
     * logs. Otherwise CHANNEL items match on channel id alone, while PLANNER and PROGRAM items
     * need a case-insensitive channel id match and an exact event id match.
     */
    public final boolean isSameProgram(final ScheduleEntry entry) {
        boolean isSame = false;
        if (entry != null) {
            boolean match = this.isManualRecording();
            if (match) Log.i(this.tag,
                    "Manual recording isSameProgram," + "this:" + this.getTitle() + " ,got:" + entry.broadcast.title);
            else {
                match = false;
                final String channelId = this.getChannelId();
                final String eventId = this.getEventId();
                if (this.type != ClashItemType.CLASH_ITEM_TYPE_PLANNER && this.type != ClashItemType.CLASH_ITEM_TYPE_PROGRAM) {
                    if (this.type != ClashItemType.CLASH_ITEM_TYPE_CHANNEL) {
                        Log.e(this.tag,
                                "Invlid state in isSameProgram," + "this:" + this.getTitle() + " ," +
                                        "got:" + entry.broadcast.title);
                        throw new IllegalStateException("Invlid state in isSameProgram," +
                                "this:" + this.getTitle() + " ," +
                                "got:" + entry.broadcast.title);
                    }
                    if (channelId.equals(entry.broadcast.channelId)) {
                        Log.i(this.tag, "found match 2 isSameProgram," +
                                "this:" + this.getTitle() + " ," +
                                "got:" + entry.broadcast.title + " ," +
                                "ST1:" + this.channelDetails.startTime + " ," +
                                "ST2:" + entry.broadcast.startTime);
                        match = true;
                    }
                } else if (channelId.equalsIgnoreCase(entry.broadcast.channelId) && eventId.equals(entry.broadcast.eventId)) {
                    Log.i(this.tag, "found match 1 isSameProgram," +
                            "this:" + this.getTitle() + " ,got:" + entry.broadcast.title);
                    match = true;
                }
                if (!match) Log.i(this.tag, "found NO match isSameProgram," +
                        "this:" + this.getTitle() + " ,got:" + entry.broadcast.title + " ," +
                        "chId:" + channelId + " ,ev:" + eventId + " ," +
                        "t1:" + this.getTitle() + " ,t2:" + entry.broadcast.title);
                isSame = match;
            }
        }
        return isSame;
    }

    public final boolean hasSubtitle() {
        final String subtitle = this.getSubtitle();
        return subtitle != null && subtitle.length() > 0;
    }

    public final String getChannelId() {
        String ret = null;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) ret = this.plannerRecording.objectId;
        else ret = this.channelDetails.channelId;
        return ret;
    }

    /**
     * Parses the channel id as a decimal int: "101" gives 101, a null id gives -1, and a
     * non-numeric id such as "abc" gives -1 with an error log.
     */
    public final int getChannelNumber() {
        String channelId = null;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) channelId = this.plannerRecording.objectId;
        else channelId = this.channelDetails.channelId;

        int number = -1;
        if (channelId != null) try {
            number = Integer.parseInt(channelId);
        } catch (final Exception e) {
            Log.e(this.tag, "Error parsing channel id for " + this.getTitle());
        }
        return number;
    }

    /**
     * PLANNER items use the record's subtitle field as their event id; for a CHANNEL item,
     * channelDetails.eventId is overwritten by setProgramDetails when a match arrives.
     */
    public final String getEventId() {
        String ret = null;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) ret = this.plannerRecording.subtitle;
        else if (this.type == ClashItemType.CLASH_ITEM_TYPE_PROGRAM || this.type == ClashItemType.CLASH_ITEM_TYPE_CHANNEL) {
            ret = this.channelDetails.eventId;
        }
        return ret;
    }

    /**
     * Read from the planner record for every type, because the constructor stores the record
     * whatever the type.
     */
    public final String getImageUrl() {
        String imageUrl = null;
        if (this.plannerRecording != null) imageUrl = this.plannerRecording.imageUrl;
        return imageUrl;
    }

    /**
     * Returns retryCount as text only when the record's isHd flag is set, e.g. 3 becomes "3";
     * otherwise returns null.
     */
    public final String getEpisodeNumber() {
        String episode = null;
        if (this.plannerRecording != null && this.plannerRecording.isHd) try {
            episode = Integer.toString(this.plannerRecording.retryCount);
        } catch (final Exception ignored) {
        }
        return episode;
    }

    /**
     * Only PLANNER items whose record status equals 1 count as manual.
     */
    public final boolean isManualRecording() {
        boolean manual = false;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER && this.plannerRecording != null && this.plannerRecording.status == 1) {
            Log.i(this.tag, "isManualRecording true for " + this.plannerRecording.title);
            manual = true;
        }
        return manual;
    }

    /**
     * Null means event details are not loaded yet, while an empty array means no clashing
     * reminders; manual recordings and details without reminders both give an empty array.
     */
    public final Reminder[] getClashingEvents() {
        Reminder[] events = null;
        if (this.isManualRecording()) events = new Reminder[0];
        else if (this.eventDetails == null) events = null;
        else if (this.eventDetails.reminders == null) events = new Reminder[0];
        else events = this.eventDetails.reminders;
        return events;
    }

    /**
     * Falls back to channelDetails for non-planner items without details; PLANNER items never
     * reach that branch, where channelDetails is null.
     */
    public final long getStartTime() {
        long startTime = 0L;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) startTime = this.plannerRecording.scheduleTime;
        else if (this.eventDetails != null) startTime = this.eventDetails.broadcast.startTime;
        else startTime = this.channelDetails.startTime;
        return startTime;
    }

    /**
     * PLANNER items return the record's sizeBytes. Non-planner items throw until setProgramDetails
     * has stored details, so callers must load details first.
     */
    public final long getDuration() {
        long ret = 0L;
        if (this.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) ret = this.plannerRecording.sizeBytes;
        else if (this.eventDetails != null) ret = this.eventDetails.broadcast.duration;
        else throw new IllegalArgumentException(
                    this.tag + " getEventDurationLong() called when it is not available.");
        return ret;
    }
}
