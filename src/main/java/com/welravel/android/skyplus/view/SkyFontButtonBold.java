/*
 * A Button that applies the medium typeface from assets at construction time, without the
 * edit-mode check that most other Sky font views make.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 
 * Sky font face for bold text. Uses the medium Sky typeface, also in edit mode.
 *
 */
public class SkyFontButtonBold extends Button {

	/**
	 * Class-wide cache: the asset is read only on the first construction, and later buttons reuse
	 * the same Typeface.
	 */
	private static Typeface skyTypeface;

	public SkyFontButtonBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public SkyFontButtonBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SkyFontButtonBold(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if(skyTypeface==null){
			skyTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalMedium.otf");
		}
		setTypeface(skyTypeface);
	}
}
