/*
 * A Button that sets a medium typeface loaded from app assets, except in the layout editor. All
 * instances share one static Typeface, created on first use.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SkyFontButton extends Button {
	
	/**
	 * Shared by every SkyFontButton: loaded once, then reused.
	 */
	private static Typeface skyTypeface;

	public SkyFontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public SkyFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SkyFontButton(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if(!isInEditMode()){
			if(skyTypeface==null){
				skyTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalMedium.otf");
			}
			setTypeface(skyTypeface);
		}
	}
}
