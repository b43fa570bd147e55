/*
 * Builds a new SkyPlusDatabaseHelper over the Robolectric application and writes rows straight
 * into its "planner" table. It then checks what ProgramDetailsData reports for listings built to
 * match those rows. The second test wires one ProgramDetailsData as both target and filter of a
 * PlannerEventObserver and fires planner events at it. A screen callback records what arrives by
 * counting loading updates and keeping each event type.
 */
package com.welravel.android.skyplus.component.programdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.ProgramListing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a broadcast take their box state from the planner, and planner events for the
 * programme, its other showings or its deletion reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgramDetailsDataTest {

    /**
     * A start time in seconds: listings take it as it is, while addBooking stores it times 1000,
     * 1800000000000 ms, in SCHEDULEDSTARTTIMELONG.
     */
    private static final long START_SECONDS = 1800000000L;

    private SkyPlusDatabaseHelper database;

    private static final class ScreenCallback implements ProgramDetailsViewCallback {
        /**
         * Only onPlannerEvent adds here, so its size counts the events passed on to the screen.
         */
        final List<PlannerEventType> events = new ArrayList<>();
        /**
         * Counts onLoading calls; the second test expects exactly one, from the booking for the
         * other showing.
         */
        int airingUpdates;

        @Override
        public void onPlannerEvent(PlannerEventType type) {
            events.add(type);
        }

        @Override
        public void onLoading() {
            airingUpdates++;
        }

        @Override
        public void onLoaded() {
        }

        @Override
        public void onLoadFailed() {
        }
    }

    @Before
    public void setUp() {
        database = new SkyPlusDatabaseHelper(RuntimeEnvironment.getApplication());
        // Runs before each test, so every test works on a fresh helper with a PlannerModel built
        // over it.
        new PlannerModel(database, null, null);
    }

    private void addBooking(String bookId, int eventId, int bookingType) {
        ContentValues row = new ContentValues();
        row.put("ID", bookId);
        row.put("TITLE", "News");
        row.put("TITLEWITHPREFIX", "News");
        row.put("CHANNELID", "16");
        row.put("EVENTID", String.valueOf(eventId));
        row.put("PROGRAM_ID", "xsi://10;" + Integer.toHexString(eventId).toUpperCase());
        row.put("SCHEDULEDSTARTTIMELONG", START_SECONDS * 1000L);
        row.put("BOOKINGTYPE", bookingType);
        database.getWritableDatabase().insert("planner", null, row);
    }

    private static ProgramListing listing(int eventId) {
        ProgramListing listing = new ProgramListing();
        listing.title = "News";
        listing.channelId = 16;
        listing.eventId = eventId;
        // Uses the same title, channel 16 and start as the rows from addBooking, so only the event
        // id tells the listings apart.
        listing.startTime = START_SECONDS;
        return listing;
    }

    @Test
    public void aBroadcastShowsTheBookingTheBoxHolds() {
        // The test expects booking type 2 to make a programme available now and type 1 to make it
        // available later.
        addBooking("BOOK:7", 0x20, 2);
        addBooking("BOOK:8", 0x21, 1);

        ProgramDetailsData recording = new ProgramDetailsData(listing(0x20));
        assertEquals("BOOK:7", recording.getPlannerEntry().bookingRef);
        assertTrue(recording.isAvailableNow());
        assertFalse(recording.isAvailableLater());

        ProgramDetailsData reminder = new ProgramDetailsData(listing(0x21));
        assertTrue(reminder.isAvailableLater());
        assertFalse(reminder.isAvailableNow());

        // Event 0x22 has no row, so no planner entry is expected.
        assertNull(new ProgramDetailsData(listing(0x22)).getPlannerEntry());
    }

    @Test
    public void plannerEventsReachTheScreenOfTheirProgramme() {
        ProgramListing shown = listing(0x20);
        EpgProgram otherShowing = listing(0x30);
        shown.airings.add(otherShowing);
        ProgramDetailsData details = new ProgramDetailsData(shown);
        ScreenCallback screen = new ScreenCallback();
        details.setListener(screen);
        PlannerEventObserver observer = new PlannerEventObserver(details);
        observer.setFilter(details);

        PlannerProperties booking = new PlannerProperties();
        booking.bookingRef = "BOOK:9";
        // Matches the PROGRAM_ID pattern of the shown listing, event 0x20, and the test expects
        // this booking to become the shown programme's entry.
        booking.seriesId = "xsi://10;20";
        observer.notifyObservers(new PlannerEventInfo(PlannerEventType.PLANNER_EVENT_ADDED, booking));
        assertEquals("BOOK:9", details.getPlannerEntry().bookingRef);

        PlannerProperties otherBooking = new PlannerProperties();
        otherBooking.bookingRef = "BOOK:10";
        otherBooking.seriesId = "xsi://10;30";
        observer.notifyObservers(new PlannerEventInfo(PlannerEventType.PLANNER_EVENT_ADDED, otherBooking));
        assertEquals(1, screen.airingUpdates);
        assertEquals("BOOK:9", details.getPlannerEntry().bookingRef);

        observer.notifyObservers(new PlannerEventInfo(PlannerEventType.PLANNER_EVENT_DELETED, booking));
        assertNull(details.getPlannerEntry());
        // Two events are expected: the add of BOOK:9 and its deletion; the booking for the other
        // showing must not reach onPlannerEvent.
        assertEquals(2, screen.events.size());
        assertEquals(PlannerEventType.PLANNER_EVENT_DELETED, screen.events.get(1));
    }
}
