/*
 * Butter Knife injector for StbFeedsActivity. inject finds seven views by id, casts them and
 * stores them on the target, and attaches click listeners to both feed buttons; reset clears the
 * seven fields. The two feed buttons get different listener classes, FeedCountToggleListener and
 * FeedCountDebounceListener, each built with this injector and the target.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.view.SkyFontEditTextRegular;

public class StbFeedsActivity$$ViewInjector<T extends StbFeedsActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.headerTitleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_bar_title, "field 'headerTitleView'"), R.id.header_bar_title, "field 'headerTitleView'"));
    target.deviceNameView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.stb_feeds_device_name, "field 'deviceNameView'"), R.id.stb_feeds_device_name, "field 'deviceNameView'"));
    target.deviceTitleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.stb_feeds_device_serial, "field 'deviceTitleView'"), R.id.stb_feeds_device_serial, "field 'deviceTitleView'"));
    // The view is kept in a local so the same instance both fills the field and gets the click
    // listener.
    View feedOneView = (View)finder.findRequiredView(source, R.id.stb_feeds_button_one, "field 'stbFeedsOne' and method 'toggleFeedCount'");
    target.stbFeedsOne = ((TextView)finder.castView(feedOneView, R.id.stb_feeds_button_one, "field 'stbFeedsOne'"));
    feedOneView.setOnClickListener(new FeedCountToggleListener(this, target));
    View feedTwoView = (View)finder.findRequiredView(source, R.id.stb_feeds_button_two, "field 'stbFeedsTwo' and method 'toggleFeedCount'");
    target.stbFeedsTwo = ((TextView)finder.castView(feedTwoView, R.id.stb_feeds_button_two, "field 'stbFeedsTwo'"));
    feedTwoView.setOnClickListener(new FeedCountDebounceListener(this, target));
    // The friendly name field must be a SkyFontEditTextRegular, or the cast fails.
    target.stbFeedFriendlyName = ((SkyFontEditTextRegular)finder.castView((View)finder.findRequiredView(source, R.id.stb_feeds_friendly_name, "field 'stbFeedFriendlyName'"), R.id.stb_feeds_friendly_name, "field 'stbFeedFriendlyName'"));
    target.resyncToBox = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.resyncToBox, "field 'resyncToBox'"), R.id.resyncToBox, "field 'resyncToBox'"));
  }

  @Override
  public void reset(T target)
  {
    // Reset clears only the fields; the click listeners set in inject stay on the views.
    target.headerTitleView = null;
    target.deviceNameView = null;
    target.deviceTitleView = null;
    target.stbFeedsOne = null;
    target.stbFeedsTwo = null;
    target.stbFeedFriendlyName = null;
    target.resyncToBox = null;
  }
}
