/*
 * Looks up the now/next button by id in the given source and stores it on the activity; reset sets
 * that reference back to null.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ChannelDayListingActivity$$ViewInjector <T extends ChannelDayListingActivity>
  implements ButterKnife.Injector<T>
{
  @Override public void inject (final ButterKnife.Finder finder, T target, Object source)
  {
    // The string only labels the field in the error ButterKnife reports when the id is missing.
    target.nowNextButton = finder.castView(finder.findRequiredView(source, R.id.nowNextButton, "field 'nowNextButton'"), R.id.nowNextButton, "field 'nowNextButton'");
  }

  @Override public void reset (T target)
  {
    target.nowNextButton = null;
  }
}
