package com.welravel.android.skyplus.component.tvguide;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.squareup.a.bf;

/**
 * Holds the logo bitmap for one row; each row makes one and reuses it across loads.
 */
final class ThumbnailTarget implements bf {

  private ChannelRowView owner;

  private ThumbnailTarget(ChannelRowView owner) {
    this.owner = owner;
  }

  ThumbnailTarget(ChannelRowView owner, byte unused) {
    this(owner);
  }

  @Override
  public final void a(Bitmap thumbnail) {
    owner.thumbnail = thumbnail;
    // Full-bitmap bounds are the source rectangle dispatchDraw scales into the logo box.
    owner.bitmapBounds =
        new RectF(0, 0, owner.thumbnail.getWidth(), owner.thumbnail.getHeight());
  }

  @Override
  public final void a() {
  }

  @Override
  public final void b() {
  }

}
