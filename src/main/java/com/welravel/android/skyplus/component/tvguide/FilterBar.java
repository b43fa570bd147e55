/*
 * Builds one filter button per channel category inside the button holder and then shows the
 * container. Each inflated item and its text view carry the category number as a string tag, and
 * selectFilter compares against that tag to mark one item selected. The constructor does all this,
 * so the activity's layout must already contain both views.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.ChannelCategoryLists;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.shared.guide.ChannelTag;

public final class FilterBar {

  private final Activity activity;

  private final int containerId;

  private final LinearLayout buttonHolder;

  public FilterBar(Activity activity, int containerId) {
    this.activity = activity;
    this.containerId = containerId;
    this.buttonHolder = (LinearLayout) activity.findViewById(R.id.button_holder);
    addFilterButtons(activity);
    this.activity.findViewById(this.containerId).setVisibility(View.VISIBLE);
  }

  private void addFilterButtons(Activity activity) {
    LayoutInflater inflater = LayoutInflater.from(activity);

    for (ChannelTag filter : ChannelCategoryLists.getCategories()) {
      // Inflated against the holder for its layout params but not attached here, since addView
      // attaches it below, in the order the categories are returned.
      LinearLayout layout = (LinearLayout)
          inflater.inflate(R.layout.filter_bar_item, buttonHolder, false);

      TextView button = (TextView) layout.findViewById(R.id.filter_text);

      button.setText(filter.name);

      layout.setTag(Integer.toString(filter.number));
      button.setTag(Integer.toString(filter.number));

      buttonHolder.addView(layout);
    }
  }

  /**
   * Selects each item whose tag equals the number and clears the rest, so a number with no item
   * leaves nothing selected; a non-numeric tag would throw.
   */
  public final void selectFilter(final int channelNumber) {
    int count = buttonHolder.getChildCount();
    for (int i = 0; i < count; ++i) {
      if (Integer.parseInt(buttonHolder.getChildAt(i).getTag().toString()) == channelNumber) {
        buttonHolder.getChildAt(i).setSelected(true);
      } else {
        buttonHolder.getChildAt(i).setSelected(false);
      }
    }
  }
}
