/*
 * Opens the day listing for one channel with genre 17 selected. It checks that the pager holds one
 * page per channel of that genre and opens on the chosen channel.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class ChannelDayListingActivityTest {

    @Test
    public void thePagesAreTheGenresChannelsOpenedAtTheChosenOne() {
        // Entertainment is genre 12, Documentaries 17.
        Suggestion.getOnDemandService().setChannels(new ArrayList<Channel>(Arrays.asList(
                new Channel("101", 12, 0), new Channel("201", 17, 0), new Channel("202", 17, 1))));
        // Selecting subbouquet 17 limits the pages to the two Documentaries channels and leaves
        // out 101, which is in genre 12.
        Suggestion.getOnDemandService().setSubbouquetIndex(17);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDayListingActivity.class);
        // The ID goes in as an int, though the channels were built with string IDs. 202 is the
        // second channel of the genre, so the pager opens at index 1.
        intent.putExtra("channelID", 202);
        ChannelDayListingActivity activity =
                Robolectric.buildActivity(ChannelDayListingActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.channel_day_listing_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
