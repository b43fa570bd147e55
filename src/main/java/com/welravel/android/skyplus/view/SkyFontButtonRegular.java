/*
 * A Button that picks one of two asset typefaces by screen density. Static caches shared by all
 * instances mean each font file is read on first construction and then reused.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.welravel.android.skyplus.DisplayConfig;

/**
 * 
 * Sky font face for regular text. Uses the regular typeface, or the medium one on
 * medium-density screens.
 *
 */
public class SkyFontButtonRegular extends Button {

	private static Typeface regularTypeface;
	private static Typeface mediumTypeface;

	public SkyFontButtonRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public SkyFontButtonRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SkyFontButtonRegular(Context context) {
		super(context);
		applyFont();
	}

	/**
	 * Both typefaces are loaded before the choice is made, so the first button built reads both
	 * font files even though it uses only one.
	 */
	private void applyFont() {
		if(regularTypeface==null){
			regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalRegular.ttf");
		}
		if(mediumTypeface==null){
			mediumTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalMedium.otf");
		}
		// Only an exact match with DENSITY_MEDIUM (160) selects the medium face. Any other
		// density, higher or lower, gets the regular one.
		if(DisplayConfig.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setTypeface(mediumTypeface);
		} else {
			setTypeface(regularTypeface);
		}
	}
}
