package com.welravel.android.skyplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * Sky font face for bold text. This class is the same as SkyFontTextView and uses the medium typeface
 *
 */
public class SkyFontTextViewBold extends TextView {
	
/**
 * Shared by all instances, so the font asset is read once per process.
 */
private static Typeface skyTypeface;
	

	public SkyFontTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public SkyFontTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SkyFontTextViewBold(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		// In the layout editor the text keeps the default typeface. This matches SkyFontTextView.
		if(!isInEditMode()){
			if(skyTypeface==null){
				skyTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalMedium.otf");
			}
			setTypeface(skyTypeface);
		}
	}
}
