/*
 * Receives the outcome of a bitmap load: the bitmap with its file and rotation, or a failure.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    void onBitmapReady(final String fileId, final int rotation, final Bitmap bitmap);
    void onBitmapFailed();
}
