/*
 * Holds the chosen image scale and its pixel width and height as a Point.
 */
package com.welravel.ondemand;

import android.graphics.Point;

import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;

public final class ImageScaleConfig {
	public Point			size	= new Point();
	public EpgImageScale	scaleId;

	ImageScaleConfig() {
	}
}
