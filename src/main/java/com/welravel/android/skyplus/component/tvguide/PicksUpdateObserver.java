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
   * untagged item passes the current picks from picksSource to the owner.
   */
  @Override
  public final void notifyUpdate(DownloadedItem item) {
    HourlyTopPicksView.access$3000("notifyUpdate");
    String tag = (String) item.getTag();
    if (tag != null) {
      HourlyTopPicksView.access$3000("found tag: " + tag);
      View currentView;
      View loadingBar;
      ImageView imageView;
      for (int i = 0; i < picksView.itemViews.size(); ++i) {
        currentView = (View) picksView.itemViews.get(i);
        // The id check skips other views in the item that share the same tag.
        if ((imageView = (ImageView) currentView.findViewWithTag(tag)) != null
            && imageView.getId() == R.id.hourly_top_picks_item_image) {
          loadingBar = currentView.findViewById(R.id.hourly_top_picks_item_image_loading_bar);
          loadingBar.setVisibility(View.GONE);
        }
      }
    } else {
      HourlyTopPicksView.access$3000("tag is null");
      HourlyTopPicksView.access$2900(picksView,
          picksView.picksSource.getPicks());
    }
  }
}
