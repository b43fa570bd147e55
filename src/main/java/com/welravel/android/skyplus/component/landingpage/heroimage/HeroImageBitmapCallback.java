package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.graphics.Bitmap;
import android.view.View;

import c.a.a_2;

import com.squareup.a.bf;

final class HeroImageBitmapCallback implements bf {
	
	private HeroImageFragment fragment;
	
	HeroImageBitmapCallback(HeroImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a(Bitmap bitmap) {
        a_2.a("bitmap width :" + bitmap.getWidth());
        a_2.a("bitmap height :" + bitmap.getHeight());
        
        // Shrinks to 75% of the original height and keeps the aspect ratio: a 1000x800 bitmap
        // becomes 750x600.
        int scaledBitmapHeight = (int) (bitmap.getHeight() * 0.75);
        int scaledBitmapWidth = (int) ((float) bitmap.getWidth() * scaledBitmapHeight / bitmap.getHeight());
        
        a_2.a("calc bitmap width :" + scaledBitmapWidth);
        a_2.a("calc bitmap height :" + scaledBitmapHeight);
        
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, false);

        // Keeps only the top 66% of the scaled rows, so 600 rows become 396 and the bottom is cut
        // off.
        int cropHeight = (int) (scaledBitmap.getHeight() * 0.66);
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), cropHeight);

        // The bitmap can arrive after the fragment has lost its activity; then the views are left
        // untouched.
        if(fragment.getActivity() != null) {
			fragment.heroImageView.setImageBitmap(croppedBitmap);
			fragment.gradientView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
	}
}
