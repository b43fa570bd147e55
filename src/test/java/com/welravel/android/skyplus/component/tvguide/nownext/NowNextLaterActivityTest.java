/*
 * Loads three channels and opens the now, next and later list. It checks that the genre filter
 * cuts the list from three rows to two, then that tapping a row's listing starts that channel's
 * day listing.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.component.tvguide.channeldaylisting.ChannelDayListingActivity;
import com.welravel.android.skyplus.helpers.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class NowNextLaterActivityTest {

    @Test
    public void theFilterPicksTheRowsAndARowOpensItsChannelsDay() {
        // Entertainment is genre 12, Documentaries 17.
        Suggestion.getOnDemandService().setChannels(new ArrayList<Channel>(Arrays.asList(
                new Channel("101", 12, 0), new Channel("201", 17, 0), new Channel("202", 17, 1))));
        NowNextLaterActivity activity = Robolectric.buildActivity(NowNextLaterActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        // The filter takes the genre from the view's tag, so a plain View tagged "17" picks
        // Documentaries.
        View documentaries = new View(activity);
        documentaries.setTag("17");
        activity.filterClicked(documentaries);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 of the filtered list is channel 202. getView builds that row so its listing view
        // can be clicked without laying out the list.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.nowNextLaterTVListing).performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDayListingActivity.class.getName(), day.getComponent().getClassName());
        // The channel ID "202" reaches the intent as the int 202, the form that
        // ChannelDayListingActivity is given in its own test.
        assertEquals(202, day.getIntExtra("channelID", 0));
    }
}
