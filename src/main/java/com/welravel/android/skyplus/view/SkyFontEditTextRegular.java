/*
 * An EditText with a shared regular typeface, loaded once from assets outside the layout editor.
 * It drops focus when the back key is released, before the input method handles the event, and it
 * can hold an EditTextListener.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SkyFontEditTextRegular extends EditText {

	private static Typeface regularTypeface;


	private EditTextListener listener;

	public SkyFontEditTextRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public SkyFontEditTextRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SkyFontEditTextRegular(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if(!isInEditMode()){
			if(regularTypeface==null){
				regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SkyFinalRegular.ttf");
			}
			setTypeface(regularTypeface);
		}
	}




	public final void setListener(EditTextListener listener) {
		this.listener = listener;
	}

	/**
	 * On back-key release it clears focus and returns false, so the event is not consumed here.
	 * The back key's down event and every other key go through dispatchKeyEvent, whose result is
	 * returned.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean result=false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			this.clearFocus();
			

		} else {
			result=super.dispatchKeyEvent(event);
		}
		return result;
	}


}
