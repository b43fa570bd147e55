package com.welravel.android.skyplus.channel.favourites.addfragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesResponse;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.a.ChannelSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelFavouritesAdapterTest {

    @Test
    public void aSecondTapOnATickedChannelRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSelection selection = Suggestion.getOnDemandService();
        selection.setChannels(new ArrayList<Channel>(Arrays.asList(new Channel("101", 12, 0))));
        // The content server keeps no favourites: the service answers each call at once.
        final List<String> sent = new ArrayList<String>();
        ChannelFavouritesAdapter adapter = new ChannelFavouritesAdapter(activity, 12, "token");
        adapter.updater = new FavouritesUpdater(adapter, new ChannelFavouritesRepository(null, null) {
            @Override
            public void addFavourite2(String oauth, String channelId, ServiceCallback<ChannelFavouritesResponse> callback) {
                sent.add("PUT " + channelId);
                callback.onSuccess(null);
            }

            @Override
            public void removeFavourite2(String oauth, String channelId, ServiceCallback<ChannelFavouritesResponse> callback) {
                sent.add("DELETE " + channelId);
                callback.onSuccess(null);
            }
        }, selection, "token");

        View row = adapter.getView(0, null, new ListView(activity));
        row.performClick();
        assertEquals(1, selection.getSelectedChannels().size());
        row.performClick();
        assertEquals(Arrays.asList("PUT 101", "DELETE 101"), sent);
        assertEquals(0, selection.getSelectedChannels().size());
    }
}
