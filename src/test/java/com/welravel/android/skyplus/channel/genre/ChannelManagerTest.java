/*
 * Builds a ChannelManager over four channels held in a ChannelSelection. It checks genre
 * filtering, stepping to the first channel of the next or previous category, and what the lookups
 * return on a miss. Two channels are Entertainment and two are Documentaries, with one HD channel
 * in each genre.
 */
package com.welravel.android.skyplus.channel.genre;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.ondemand.a.ChannelSelection;

// RxJava reads the Android API level, so the chains run on Robolectric's Android.
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    private ChannelManager manager;

    @Before
    public void setUp() {
        ChannelSelection selection = new ChannelSelection(null);
        // Entertainment is genre 12, Documentaries 17; the last flag 1 marks an HD channel.
        selection.setChannels(new ArrayList<Channel>(Arrays.asList(
                new Channel("101", 12, 0), new Channel("102", 12, 1),
                new Channel("201", 17, 1), new Channel("202", 17, 0))));
        // The manager reads its channels from this selection, so the order set above is the
        // repository order that the filters must keep.
        manager = new ChannelManager(selection);
    }

    private static List<String> ids(List<Channel> channels) {
        List<String> ids = new ArrayList<String>();
        for (Channel channel : channels) {
            ids.add(channel.getChannelId());
        }
        return ids;
    }

    @Test
    public void genreFiltersKeepRepositoryOrder() {
        // Genre 97 returns all four channels, and 99 returns only the HD ones, 102 and 201.
        assertEquals(Arrays.asList("101", "102", "201", "202"), ids(manager.getChannelsByGenre(97)));
        assertEquals(Arrays.asList("102", "201"), ids(manager.getChannelsByGenre(99)));
        assertEquals(Arrays.asList("201", "202"), ids(manager.getChannelsByGenre(17)));
        // A genre with no channels gives an empty list.
        assertEquals(0, manager.getChannelsByGenre(25).size());
    }

    @Test
    public void nextGenreStepsToTheFirstChannelOfTheFollowingCategory() {
        // Filtered categories run All Channels, Entertainment, Documentaries, ...
        assertEquals("201", manager.getNextGenreFirstChannelId("102", 1));
        assertEquals("101", manager.getNextGenreFirstChannelId("202", -1));
    }

    @Test
    public void lookupsMissReturnTheirSentinels() {
        // A miss gives "0" from findChannelIdForEpg but an empty string from getChannelIdForEpg.
        assertEquals("0", manager.findChannelIdForEpg("nope"));
        assertEquals("", manager.getChannelIdForEpg("nope"));
        assertEquals("202", manager.getChannelIdAtOffset("201", 1));
        // Stepping past the last channel stays on 202 instead of wrapping.
        assertEquals("202", manager.getChannelIdAtOffset("202", 1));
    }
}
