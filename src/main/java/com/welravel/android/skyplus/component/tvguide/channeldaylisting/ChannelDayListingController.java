/*
 * Drives the channel pager: each page is a DayFragment for one channel, and the day bar sets which
 * day all pages show. The constructor binds the pager and title strip, installs the adapter and
 * page listener, and selects the first day. selectDay moves the pager to a channel and names the
 * pages around it. DayPageChangeListener writes selectedPosition and selectedDay back when the
 * user swipes. selectedDay holds a channel id as text, and the activity reads it when it pauses.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.component.tvguide.DayBar;
import com.welravel.ondemand.a.ChannelSelection;

public class ChannelDayListingController {
    ChannelSelection dataSource;
    @InjectView(R.id.pager_title_strip)
    PagerTitleStrip mChannelDayListingPagerTitle;
    @InjectView(R.id.channel_day_listing_pager)
    ViewPager mChannelDayListingViewPager;
    final DayPagerAdapter pagerAdapter;
    int selectedPosition;
    String selectedDay;
    private final ChannelDayListingActivity activity;
    private final DayBar dayBar;

    public ChannelDayListingController(ChannelDayListingActivity activity) {
        this.activity = activity;
        this.dataSource = Suggestion.getOnDemandService();
        // Views must be bound before the pager and title strip are set up below, so the activity
        // must already have set its content view.
        ButterKnife.inject(this, this.activity.findViewById(android.R.id.content));
        this.pagerAdapter = new DayPagerAdapter(this.activity.getSupportFragmentManager());
        this.mChannelDayListingViewPager.setOnPageChangeListener(new DayPageChangeListener(this));
        this.mChannelDayListingViewPager.setAdapter(this.pagerAdapter);
        // Keeps up to two pages on each side of the current one attached.
        this.mChannelDayListingViewPager.setOffscreenPageLimit(2);
        // Spaces the title labels a quarter of the screen width apart, for example 270 px on a
        // 1080 px wide screen.
        this.mChannelDayListingPagerTitle.setTextSpacing(DisplayConfig.widthPixels / 4);
        this.dayBar = new DayBar(this.activity, TimeUtils.getNextWeekDayLabels(DisplayConfig.isTablet),
                TimeUtils.getNextWeekDayLabels(true), R.id.channel_listing_day_bar);
        // Day 0 is preselected, so the bar starts on its first label.
        this.dayBar.selectDay(0);
    }

    private void dayClicked(int day) {
        new StringBuilder("you clicked day: ").append(day);
        this.pagerAdapter.dayClicked(day);
    }

    public final String getSelectedDay() {
        return this.selectedDay;
    }

    public final void selectDay(int channelId) {
        this.selectedPosition = new ChannelManager(this.dataSource).getChannelPosition(String.valueOf(channelId));
        this.mChannelDayListingViewPager.setCurrentItem(this.selectedPosition);
        String titleForChannelId = new ChannelManager(this.dataSource)
                .getTitleForChannelId(String.valueOf(channelId));
        this.mChannelDayListingPagerTitle.setContentDescription(titleForChannelId);
        this.selectedDay = String.valueOf(channelId);
        // The window starts one page before the selected position. Example: with 10 channels and
        // position 9, the last, start goes to 8 and then 7, covering pages 7 to 9; position 0
        // gives pages 0 to 2.
        int start = 0;
        if (this.selectedPosition > 0) {
            start = this.selectedPosition - 1;
        }
        // When the position is the last sorted channel, the window moves back one more page.
        if (start > 0 && this.dataSource.getSortedChannels().size() - 1 == this.selectedPosition) {
            start--;
        }
        int end = start + 3;
        // Names the pages around the selected one
        if (this.pagerAdapter.fragments != null) {
            int i = start;
            while (true) {
                // Stops early when there are fewer fragments than the window asks for.
                if (i >= end || i >= this.pagerAdapter.fragments.size()) {
                    break;
                }
                // Index i addresses both the fragment list and the sorted channel list, so this
                // relies on both having the same order.
                this.pagerAdapter.fragments.get(i)
                        .setChannelName(((Channel) this.dataSource.getSortedChannels().get(i)).getTitle());
                i++;
            }
        }
    }

    public void dayClicked(View item) {
        // Highlights the day in the bar before every page is told to load that day.
        this.dayBar.onDayViewSelected(item);
        dayClicked(DayBar.getDayTag(item));
    }
}
