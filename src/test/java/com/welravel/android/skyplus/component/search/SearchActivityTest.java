/*
 * Robolectric tests of the search screen. The first feeds a search result as JSON straight into
 * onSearchResult and clicks the first TV row. The second fills the planner service through
 * Suggestion and reads the planner tab's adapter. Fragments are looked up by their tags in the
 * support fragment manager. The main looper is idled after each step that changes the screen, so
 * posted updates are done before the checks.
 */
package com.welravel.android.skyplus.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsLinearActivity;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aTappedTvResultOpensItsProgrammeDetails() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onQuerySubmitted("news");
        shadowOf(Looper.getMainLooper()).idle();

        // One result with contentSource EPG, channel id 101 and event id 55, so the TV tab count
        // must read "1" and the details intent must carry those ids.
        activity.onSearchResult(new AppHelper("{\"term\":\"news\",\"searchResults\":[{\"contentSource\":\"EPG\","
                + "\"title\":\"News\",\"broadcastChannel\":\"One\",\"broadcastChannelId\":101,\"eventId\":55,"
                + "\"startDate\":\"Thu Dec 17 18:00:00 GMT 2026\",\"summary\":\"Headlines\"}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.search_tabs_tv_count)).getText().toString());

        SearchResultsFragment results = (SearchResultsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Search Results Fragment");
        ExpandableListView list = results.getExpandableListView();
        // Clicks the first visible row, at flat position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProgramDetailsLinearActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("channelId", 0));
        // getIntExtra's default of 0 means a missing extra fails these checks rather than passing
        // them.
        assertEquals(55, started.getIntExtra("eventId", 0));
    }

    @Test
    public void thePlannerTabListsOnlyTheRecordingsMatchingTheTerm() {
        String[] recordings = {"Evening News", "Film Night"};
        for (int i = 0; i < recordings.length; i++) {
            PlannerProperties p = new PlannerProperties();
            p.bookingRef = String.valueOf(i + 1);
            p.title = recordings[i];
            // channelId is given a date-time string, as in the planner details test.
            p.channelId = "2026-12-17T18:00:00";
            p.recordingType = 2;
            p.url = "user";
            Suggestion.getPlannerActivityService().insertItem(p, PlannerEventType.PLANNER_EVENT_ADDED);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onQuerySubmitted("news");
        // The term is submitted before the planner tab is tapped, so the tab opens already
        // filtered.
        activity.findViewById(R.id.search_tab_planner).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlannerListFragment planner = (PlannerListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Expandable Planner");
        ExpandableListAdapter rows = planner.getExpandableListView().getExpandableListAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getGroupCount(); i++) {
            // Label rows are skipped, so only recordings are compared.
            if (!((PlannerProperties) rows.getGroup(i)).isLabel) {
                titles.add(((PlannerProperties) rows.getGroup(i)).title);
            }
        }
        // Only "Evening News" contains the term, there as "News" for the query "news", so the test
        // expects matching to ignore case; "Film Night" is left out.
        assertEquals("[Evening News]", titles.toString());
    }
}
