/*
 * Builds the activity from an intent carrying the channel and event ids, then hands it a listing
 * directly through onProgramDetailsReceived, with null as the second argument. This means no fetch
 * is needed before the title and the remind button are checked.
 */
package com.welravel.android.skyplus.component.programdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.tvservices.datatypes.ProgramListing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The details of a broadcast that starts soon show its title and offer a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsLinearActivityTest {

    @Test
    public void aComingBroadcastCanBeRemindedOf() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsLinearActivity.class);
        intent.putExtra("channelId", 2002);
        intent.putExtra("eventId", 123);
        ProgramDetailsLinearActivity activity =
                Robolectric.buildActivity(ProgramDetailsLinearActivity.class, intent).setup().get();

        ProgramListing listing = new ProgramListing();
        listing.title = "News";
        listing.channelId = 2002;
        listing.eventId = 123;
        // startTime is in seconds: the current milliseconds divided by 1000, plus 600, puts the
        // start ten minutes ahead.
        listing.startTime = System.currentTimeMillis() / 1000 + 600;
        activity.onProgramDetailsReceived(listing, null);

        assertEquals("News", ((TextView) activity.findViewById(R.id.program_title)).getText().toString());
        View remind = activity.findViewById(R.id.action_button_remind);
        assertEquals(View.VISIBLE, remind.getVisibility());

        remind.performClick();
        // The click is judged by whether the button handler's popup is showing, rather than by a
        // started screen.
        assertTrue(activity.getButtonHandler().isPopupShowing());
    }
}
