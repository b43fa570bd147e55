/*
 * Checks how a ClashItem built from a planner recording matches downloaded schedule details and
 * what it takes from them. A channel-type item has no event until details for its own channel
 * arrive. A planner-type item compares event ids and only then exposes the other airings in the
 * details. A manual recording has no other airings to wait for.
 */
package com.welravel.android.skyplus.component.stb.clash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.shared.guide.Broadcast;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.shared.guide.ScheduleEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Clash rows match downloaded programme details to their items, and take the other airings from
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClashItemTest {

    /**
     * The channel id goes in objectId and the event id in subtitle; as the asserts show, these are
     * the fields the items under test read them from.
     */
    private static PlannerProperties recording(String channelId, String eventId, String title) {
        PlannerProperties p = new PlannerProperties();
        p.objectId = channelId;
        p.subtitle = eventId;
        p.title = title;
        p.scheduleTime = 1000L;
        return p;
    }

    /**
     * Builds details whose Broadcast carries the title "News" and the given channel and event ids.
     * The airings become the entry's other airings, which a planner item returns as its clashing
     * events.
     */
    private static ScheduleEntry details(String channelId, String eventId, Reminder[] airings) {
        Broadcast b = new Broadcast("News", null, null, 2000L, null, channelId, null, null, null, 0L);
        b.channelId = channelId;
        b.eventId = eventId;
        return new ScheduleEntry(b, null, null, airings, null, null);
    }

    @Test
    public void aChannelItemTakesTheEventOfTheDetailsForItsChannel() {
        ClashItem item = new ClashItem(recording("101", null, "CHANNEL_ITEM"), ClashItemType.CLASH_ITEM_TYPE_CHANNEL);
        assertNull(item.getEventId());

        // Details for another channel (102) are ignored, so the event stays null.
        item.setProgramDetails(details("102", "9", null));
        assertNull(item.getEventId());

        ScheduleEntry now = details("101", "7", null);
        assertTrue(item.isSameProgram(now));
        item.setProgramDetails(now);
        assertEquals("7", item.getEventId());
        assertEquals("News", item.getTitle());
    }

    @Test
    public void otherAiringsWaitForDetailsExceptForManualRecordings() {
        ClashItem planned = new ClashItem(recording("101", "5", "Film"), ClashItemType.CLASH_ITEM_TYPE_PLANNER);
        assertNull(planned.getClashingEvents());
        // Event 6 does not match the recording's event 5, so these details are not the same
        // programme.
        assertFalse(planned.isSameProgram(details("101", "6", null)));

        Reminder[] airings = { new Reminder("BBC", "101", "8", "d", "t", 5000L, 60000L) };
        planned.setProgramDetails(details("101", "5", airings));
        // The exact array from the details comes back, not a copy.
        assertSame(airings, planned.getClashingEvents());

        PlannerProperties manual = recording("101", "5", "Manual");
        // A status of 1 makes an empty array come back at once, before any details arrive, where a
        // planner item otherwise gives null.
        manual.status = 1;
        ClashItem manualItem = new ClashItem(manual, ClashItemType.CLASH_ITEM_TYPE_PLANNER);
        assertEquals(0, manualItem.getClashingEvents().length);
    }
}
