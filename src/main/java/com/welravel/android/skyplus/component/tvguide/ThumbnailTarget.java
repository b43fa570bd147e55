/*
 * Picasso target that hands a loaded channel logo to its row: the bitmap and its bounds feed the
 * logo matrix in dispatchDraw, and invalidate schedules that draw. Failure does nothing, so the
 * row keeps drawing only its number.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class ThumbnailTarget implements Target {

  private ChannelRowView owner;

  private ThumbnailTarget(ChannelRowView owner) {
    this.owner = owner;
  }

  ThumbnailTarget(ChannelRowView owner, byte unused) {
    this(owner);
  }

  @Override
  public final void onBitmapLoaded(Bitmap thumbnail, Picasso.LoadedFrom from) {
    owner.thumbnail = thumbnail;
    owner.bitmapBounds =
        new RectF(0, 0, owner.thumbnail.getWidth(), owner.thumbnail.getHeight());
    owner.invalidate();
  }

  @Override
  public final void onBitmapFailed(Drawable errorDrawable) {
  }

  @Override
  public final void onPrepareLoad(Drawable placeHolderDrawable) {
  }

}
