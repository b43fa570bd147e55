/*
 * Puts a planner item into the planner service through Suggestion, then opens the planner details
 * activity with an intent whose bookId names that item, and checks the title view and the delete
 * button. The item is inserted before the activity is built, so it is already there when setup
 * runs.
 */
package com.welravel.android.skyplus.component.programdetails;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * A planner entry's details show its title and offer to delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsPlannerActivityTest {

    @Test
    public void aRecordingInThePlannerCanBeDeleted() {
        // Formats in UTC with the pattern yyyy-MM-dd'T'HH:mm:ss; the value stored in channelId
        // below is the current time plus 3600000 ms, one hour ahead.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        PlannerProperties recording = new PlannerProperties();
        recording.bookingRef = "7";
        recording.title = "Film One";
        recording.channelId = iso.format(new Date(System.currentTimeMillis() + 3600000L));
        recording.objectId = "2002";
        recording.subtitle = "55";
        recording.channelNumber = 101;
        recording.recordingType = 2;
        Suggestion.getPlannerActivityService().insertItem(recording, PlannerEventType.PLANNER_EVENT_ADDED);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsPlannerActivity.class);
        intent.putExtra("objectType", ProgramDetailsType.PLANNER_ITEM);
        // "7" is the bookingRef given to the inserted item.
        intent.putExtra("bookId", "7");
        ProgramDetailsPlannerActivity activity =
                Robolectric.buildActivity(ProgramDetailsPlannerActivity.class, intent).setup().get();

        assertEquals("Film One", ((TextView) activity.findViewById(R.id.program_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_button_delete).getVisibility());
    }
}
