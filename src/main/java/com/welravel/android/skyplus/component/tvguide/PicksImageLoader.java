package com.welravel.android.skyplus.component.tvguide;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

/**
 * When run, loads one picks image from its URL into the given ImageView, using the owning view's
 * context; when the load ends, hides the image's loading bar.
 */
final class PicksImageLoader implements Runnable, Callback {

  private HourlyTopPicksView picksView;

  private String url;

  private ImageView imageView;

  PicksImageLoader(HourlyTopPicksView owner, String url, ImageView imageView) {
    this.picksView = owner;
    this.url = url;
    this.imageView = imageView;
  }

  @Override
  public final void run() {

    AppHelper.getPicasso(picksView.getContext()).load(url).fit().centerInside().into(imageView, this);
  }

  @Override
  public final void onSuccess() {
    ((View) imageView.getParent()).findViewById(R.id.hourly_top_picks_item_image_loading_bar).setVisibility(View.GONE);
  }

  @Override
  public final void onError() {
    onSuccess();
  }

}
