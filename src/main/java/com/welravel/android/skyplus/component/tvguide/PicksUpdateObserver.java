package com.welravel.android.skyplus.component.tvguide;

import android.view.View;
import android.widget.ImageView;

import com.welravel.android.skyplus.R;
import com.lormerio.DownloadedItem;
import com.lormerio.IViewUpdateObserver;

final class PicksUpdateObserver implements IViewUpdateObserver {

  private HourlyTopPicksView picksView;

  private PicksUpdateObserver(HourlyTopPicksView owner) {
    this.picksView = owner;
  }

  PicksUpdateObserver(HourlyTopPicksView owner, byte unused) {
    this(owner);
  }

  /**
   * A tagged item hides the loading bar of each item view whose picks image carries that tag. An
   * untagged item passes the current day's picks from the model to the owner.
   */
  @Override
  public final void notifyUpdate(DownloadedItem item) {
    HourlyTopPicksView.log("notifyUpdate");
    String tag = (String) item.getTag();
    if (tag != null) {
      HourlyTopPicksView.log("found tag: " + tag);
      View currentView;
      View loadingBar;
      ImageView imageView;
      for (int i = 0; i < picksView.hourViews.length; ++i) {
        currentView = picksView.hourViews[i];
        // The id check skips other views in the item that share the same tag.
        if ((imageView = (ImageView) currentView.findViewWithTag(tag)) != null
            && imageView.getId() == R.id.hourly_top_picks_item_image) {
          loadingBar = currentView.findViewById(R.id.hourly_top_picks_item_image_loading_bar);
          loadingBar.setVisibility(View.GONE);
        }
      }
    } else {
      HourlyTopPicksView.log("tag is null");
      picksView.bindItems(picksView.topPicksModel.getPayloadForDay());
    }
  }
}
