package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class PlannerListingsActivityTest {

    private static void record(String bookingRef, String title, long start) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        PlannerProperties p = new PlannerProperties();
        p.bookingRef = bookingRef;
        p.title = title;
        p.channelId = iso.format(new Date(start));
        p.channelNumber = 101;
        p.recordingType = 2;
        p.url = "user";
        Suggestion.getPlannerActivityService().insertItem(p, PlannerEventType.PLANNER_EVENT_ADDED);
    }

    @Test
    public void thePlannerListsTheRecordingsLatestFirstUnderAHeader() {
        record("1", "Film One", System.currentTimeMillis() + 3600000L);
        record("2", "Film Two", System.currentTimeMillis() + 7200000L);
        PlannerListingsActivity activity = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();

        ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(android.R.id.list)).getExpandableListAdapter();
        assertEquals(3, rows.getGroupCount());
        assertTrue(((PlannerProperties) rows.getGroup(0)).isLabel);
        assertEquals("Film Two", ((PlannerProperties) rows.getGroup(1)).title);
        assertEquals("Film One", ((PlannerProperties) rows.getGroup(2)).title);
    }
}
