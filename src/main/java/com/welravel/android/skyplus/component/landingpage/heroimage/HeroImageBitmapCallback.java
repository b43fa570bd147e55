/*
 * Picasso target for the hero image. Once a bitmap arrives, it is shrunk to three quarters of its
 * height with the aspect ratio kept, then cropped to its top two thirds. The result goes into the
 * owning fragment's hero image view, and the gradient overlay is then shown. Load failures and the
 * placeholder stage do nothing.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import util.log.Logger;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class HeroImageBitmapCallback implements Target {
	
	private HeroImageFragment fragment;
	
	HeroImageBitmapCallback(HeroImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Logger.log("bitmap width :" + bitmap.getWidth());
        Logger.log("bitmap height :" + bitmap.getHeight());
        
        // Example: a 1000x800 bitmap gives a height of 600 and a width of 1000*600/800 = 750. The
        // float cast keeps the width ratio from being truncated before the divide.
        int scaledBitmapHeight = (int) (bitmap.getHeight() * 0.75);
        int scaledBitmapWidth = (int) ((float) bitmap.getWidth() * scaledBitmapHeight / bitmap.getHeight());
        
        Logger.log("calc bitmap width :" + scaledBitmapWidth);
        Logger.log("calc bitmap height :" + scaledBitmapHeight);
        
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, false);

        // Only rows from the top edge are kept, so a scaled height of 600 gives a crop height of
        // 396.
        int cropHeight = (int) (scaledBitmap.getHeight() * 0.66);
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), cropHeight);

        // The fragment's views are touched only while it is attached, so a bitmap delivered after
        // detach is dropped.
        if(fragment.getActivity() != null) {
			fragment.heroImageView.setImageBitmap(croppedBitmap);
			fragment.gradientView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
