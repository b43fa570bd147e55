/*
 * Butter Knife injector that finds the discovery activity's header title TextView by id, stores it
 * on the target, and clears it again on reset.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class StbDiscoveryActivity$$ViewInjector<T extends StbDiscoveryActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails if header_bar_title is absent, so injection has to run after the
    // content view is set.
    target.headerBarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_bar_title, "field 'headerBarTitle'"), R.id.header_bar_title, "field 'headerBarTitle'"));
  }

  @Override
  public void reset(T target)
  {
    target.headerBarTitle = null;
  }
}
