/*
 * Finds the day-listing pager and its title strip by id within the given source and stores them on
 * the controller; reset sets both back to null. The controller's constructor calls inject before
 * it touches either view, because it configures both straight away.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ChannelDayListingController$$ViewInjector <T extends ChannelDayListingController>
  implements ButterKnife.Injector<T>
{
  @Override public void inject (final ButterKnife.Finder finder, T target, Object source)
  {
    target.mChannelDayListingViewPager = finder.castView(finder.findRequiredView(source, R.id.channel_day_listing_pager, "field 'mChannelDayListingViewPager'"), R.id.channel_day_listing_pager, "field 'mChannelDayListingViewPager'");
    target.mChannelDayListingPagerTitle = finder.castView(finder.findRequiredView(source, R.id.pager_title_strip, "field 'mChannelDayListingPagerTitle'"), R.id.pager_title_strip, "field 'mChannelDayListingPagerTitle'");
  }

  @Override public void reset (T target)
  {
    target.mChannelDayListingViewPager = null;
    target.mChannelDayListingPagerTitle = null;
  }
}
