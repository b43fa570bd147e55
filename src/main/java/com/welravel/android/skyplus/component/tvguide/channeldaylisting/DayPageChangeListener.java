/*
 * When the user swipes to a page, records its position on the controller and scrolls that page to
 * the shared scroll time. It then sets the title strip's content description and the controller's
 * selectedDay from the page's channel id.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.support.v4.view.ViewPager;

import com.welravel.android.skyplus.channel.genre.ChannelManager;

final class DayPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private ChannelDayListingController controller;

    DayPageChangeListener(ChannelDayListingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPageSelected(int position) {
        new StringBuilder("onPageSelected: ").append(position);
        this.controller.selectedPosition = position;
        // The adapter's list points at the fragments the pager shows, because instantiateItem
        // keeps it updated.
        DayFragment currentFragment = this.controller.pagerAdapter.fragments.get(position);
        currentFragment.scrollToTime(ScrollTimeHolder.scrollTime);
        int channelId = currentFragment.getChannelId();
        String titleForChannelId = new ChannelManager(this.controller.dataSource)
                .getTitleForChannelId(String.valueOf(channelId));
        this.controller.mChannelDayListingPagerTitle.setContentDescription(titleForChannelId);
        this.controller.selectedDay = String.valueOf(channelId);
    }
}
