/*
 * Picasso transformation that centres a bitmap on a new 1280 by 720 bitmap and recycles the
 * source.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.squareup.picasso.Transformation;

final class ResizeBackgroundTransform implements Transformation
{
    ResizeBackgroundTransform(PhotoImageServer server)
    {
    }

    @Override
    public final Bitmap transform(Bitmap source)
    {
        // A 1280 by 540 source gives offsets 0 and 90. A source 1440 wide gives an x offset of -80
        // and is cropped by 80 pixels on each side.
        int distX = (1280 - source.getWidth());
        int distY = (720 - source.getHeight());
        Bitmap result = Bitmap.createBitmap(source.getWidth() + distX, source.getHeight() + distY, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 255);
        canvas.drawBitmap(source, distX/2, distY/2, null);

        source.recycle();
        return result;
    }

    @Override
    public final String key()
    {
        return "resizebg";
    }
}
