package com.welravel.android.skyplus.shared.guide;

/**
 * Holder class for a broadcast schedule and reminders.
 * 
 */
public final class ScheduleEntry
{
    /**
     * The current entry
     */
    public Broadcast broadcast;
    /**
     * Reminders or null if none
     */
    public Reminder[] reminders;
    private ScheduleEntry(Broadcast broadcast, Settings settings, String marker, Reminder[] reminders, Metadata[] metadata) {
        this.broadcast = broadcast;
        this.reminders = reminders;
    }

    /**
     * settings, marker, metadata and tag are discarded; only broadcast and reminders are kept, by
     * reference.
     */
    public ScheduleEntry(Broadcast broadcast, Settings settings, String marker, Reminder[] reminders, Metadata[] metadata, Marker tag) {
        this(broadcast, settings, marker, reminders, metadata);
    }
}
