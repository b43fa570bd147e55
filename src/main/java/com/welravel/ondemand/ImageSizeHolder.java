package com.welravel.ondemand;

import android.graphics.Point;

import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;

/**
 * Image scale and pixel dimensions used for asset images.
 */
public final class ImageSizeHolder {
    /**
     * x is the width and y is the height in pixels. imageScale stays null until configureLayout
     * sets it.
     */
    public Point imageDimensions = new Point();
    public EpgImageScale imageScale;

    ImageSizeHolder(AssetGridAdapter adapter) {}
}
