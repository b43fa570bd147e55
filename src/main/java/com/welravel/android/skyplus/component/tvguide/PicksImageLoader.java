package com.welravel.android.skyplus.component.tvguide;

import android.widget.ImageView;

import com.welravel.android.tracking.AppHelper;

/**
 * When run, loads one picks image from its URL into the given ImageView, using the owning view's
 * context.
 */
final class PicksImageLoader implements Runnable {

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

    AppHelper.getPicasso(picksView.getContext()).load(url).fit().centerInside().into(imageView);
  }

}
