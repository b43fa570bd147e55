/*
 * Butter Knife injector for StbDiscoveryView. inject looks up six views by id in the source, casts
 * each to its field's type and stores it on the target, and reset clears the same six fields.
 * Every lookup is required, so a layout missing any of these ids fails injection instead of
 * leaving a null field.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class StbDiscoveryView$$ViewInjector<T extends StbDiscoveryView>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The description string names the field, so a failed lookup or cast reports which binding
    // broke.
    target.stbListLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.stb_list_vertical, "field 'stbListLayout'"), R.id.stb_list_vertical, "field 'stbListLayout'"));
    target.emptyView = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.empty_stb_list, "field 'emptyView'"), R.id.empty_stb_list, "field 'emptyView'"));
    target.searchProgressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.searchingProgressBar, "field 'searchProgressBar'"), R.id.searchingProgressBar, "field 'searchProgressBar'"));
    target.connectionState = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.connection_state, "field 'connectionState'"), R.id.connection_state, "field 'connectionState'"));
    target.ConnectToBoxesOnButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.connect_box_on_button, "field 'ConnectToBoxesOnButton'"), R.id.connect_box_on_button, "field 'ConnectToBoxesOnButton'"));
    target.ConnectToBoxesOffButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.connect_box_off_button, "field 'ConnectToBoxesOffButton'"), R.id.connect_box_off_button, "field 'ConnectToBoxesOffButton'"));
  }

  /**
   * Reset nulls every field that inject set, so the target holds no references to the views.
   */
  @Override
  public void reset(T target)
  {
    target.stbListLayout = null;
    target.emptyView = null;
    target.searchProgressBar = null;
    target.connectionState = null;
    target.ConnectToBoxesOnButton = null;
    target.ConnectToBoxesOffButton = null;
  }
}
