/*
 * Checks the recordings planner list. Each test inserts planner items through the app's planner
 * service, starts the listings activity and reads the groups of its expandable adapter. The first
 * test shows group 0 is a label row, and in all three tests recordings begin at group 1, running
 * from latest start to earliest. The cases cover the default list, the keep filter picked from the
 * filter bar, and the kids planner opened with an intent extra.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class PlannerListingsActivityTest {

    /**
     * Genre 0 keeps the item out of the kids planner, which uses genre 2.
     */
    private static void record(String bookingRef, String title, long start) {
        record(bookingRef, title, start, 0);
    }

    /**
     * The start goes into channelId as UTC text without a zone suffix, so a start of 0 ms becomes
     * 1970-01-01T00:00:00 on any machine. The genre goes into sortIndex.
     */
    private static void record(String bookingRef, String title, long start, int genre) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        PlannerProperties p = new PlannerProperties();
        p.bookingRef = bookingRef;
        p.title = title;
        p.channelId = iso.format(new Date(start));
        p.channelNumber = 101;
        p.recordingType = 2;
        p.url = "user";
        p.sortIndex = genre;
        Suggestion.getPlannerActivityService().insertItem(p, PlannerEventType.PLANNER_EVENT_ADDED);
    }

    @Test
    public void thePlannerListsTheRecordingsLatestFirstUnderAHeader() {
        record("1", "Film One", System.currentTimeMillis() + 3600000L);
        record("2", "Film Two", System.currentTimeMillis() + 7200000L);
        PlannerListingsActivity activity = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();

        ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(android.R.id.list)).getExpandableListAdapter();
        // Two recordings plus the label make three groups. Film Two starts an hour after Film One,
        // so it is listed first.
        assertEquals(3, rows.getGroupCount());
        assertTrue(((PlannerProperties) rows.getGroup(0)).isLabel);
        assertEquals("Film Two", ((PlannerProperties) rows.getGroup(1)).title);
        assertEquals("Film One", ((PlannerProperties) rows.getGroup(2)).title);
    }

    @Test
    public void theKeepFilterListsRecordingsInProgressLatestFirstToo() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 1; i <= 3; i++) {
            // Kept and being recorded now.
            PlannerProperties p = new PlannerProperties();
            p.bookingRef = String.valueOf(i);
            p.title = "Film " + i;
            // 3600000L / i puts the starts 60, 30 and 20 minutes ago for i = 1, 2 and 3, so Film 3
            // started last.
            p.channelId = iso.format(new Date(System.currentTimeMillis() - 3600000L / i));
            p.channelNumber = 101;
            p.recordingType = 2;
            p.url = "user";
            p.processState = 3;
            p.playState = 1;
            p.playable = true;
            Suggestion.getPlannerActivityService().insertItem(p, PlannerEventType.PLANNER_EVENT_ADDED);
        }
        PlannerListingsActivity activity = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();
        // Keep is the last of the filter bar's 17 filters.
        activity.filterClicked(activity.getWindow().getDecorView().findViewWithTag("16"));

        ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(android.R.id.list)).getExpandableListAdapter();
        // Film 3, the latest start, comes right after group 0 and Film 1, the earliest, comes
        // third, the same order as the default list.
        assertEquals("Film 3", ((PlannerProperties) rows.getGroup(1)).title);
        assertEquals("Film 1", ((PlannerProperties) rows.getGroup(3)).title);
    }

    @Test
    public void theKidsPlannerListsEveryKidsRecordingAndNoOther() {
        // Genre 2 is kids.
        record("1", "Film One", System.currentTimeMillis() + 3600000L);
        // The kids items start two, two and a half and three hours ahead, all later than Film One.
        record("2", "Kids Show", System.currentTimeMillis() + 7200000L, 2);
        record("3", "Kids Quiz", System.currentTimeMillis() + 9000000L, 2);
        record("4", "Kids Toon", System.currentTimeMillis() + 10800000L, 2);
        Intent kids = new Intent(RuntimeEnvironment.getApplication(), PlannerListingsActivity.class).putExtra("KIDS_PLANNER", true);
        PlannerListingsActivity activity = Robolectric.buildActivity(PlannerListingsActivity.class, kids).setup().get();

        ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(android.R.id.list)).getExpandableListAdapter();
        // One label plus the three kids recordings make four groups, with Film One left out. Kids
        // Toon starts last, so it leads, and Kids Show, which starts first, ends the list.
        assertEquals(4, rows.getGroupCount());
        assertEquals("Kids Toon", ((PlannerProperties) rows.getGroup(1)).title);
        assertEquals("Kids Show", ((PlannerProperties) rows.getGroup(3)).title);
    }
}
