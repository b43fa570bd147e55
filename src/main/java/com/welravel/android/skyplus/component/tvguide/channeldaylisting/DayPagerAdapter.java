/*
 * Holds one DayFragment for each channel in the current bouquet's genre list and serves them to
 * the pager. The constructor fills the list once, in channel order, and gives each fragment its
 * channel's id and title as arguments. dayClicked passes a day to every fragment. Page titles come
 * from each fragment's channel name, which the controller may overwrite through setChannelName.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.ondemand.a.ChannelSelection;

import java.util.ArrayList;
import java.util.List;

public final class DayPagerAdapter extends FragmentPagerAdapter {
    ArrayList<DayFragment> fragments = new ArrayList<DayFragment>();

    public DayPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        ChannelSelection onDemandService = Suggestion.getOnDemandService();
        List<Channel> channels = new ChannelManager(onDemandService)
                .getChannelsByGenre(onDemandService.getBouquetIndex());
        channels.size();
        for (Channel channel : channels) {
            String channelId = channel.getChannelId();
            String channelName = channel.getTitle();
            DayFragment currentFragment = new DayFragment();
            // Retained across configuration changes, so fields such as selectedDay survive.
            currentFragment.setRetainInstance(true);
            Bundle bundle = new Bundle();
            // Channel ids must be numeric strings; parseInt throws on anything else.
            bundle.putInt("channelID", Integer.parseInt(channelId));
            bundle.putString("channelName", channelName);
            currentFragment.setArguments(bundle);
            this.fragments.add(currentFragment);
        }
    }

    public final void dayClicked(int day) {
        new StringBuilder("dayClicked: ").append(day).append(" informing child fragments");
        for (DayFragment fragment : this.fragments) {
            fragment.setSelectedDay(day);
        }
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager may return a fragment it already holds, so the list entry is
        // replaced with it and later lookups reach the displayed instance.
        DayFragment fragment = (DayFragment) super.instantiateItem(container, position);
        this.fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.fragments.get(position).getChannelName();
    }
}
