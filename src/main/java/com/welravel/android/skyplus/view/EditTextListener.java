/*
 * Empty marker type that SkyFontEditTextRegular accepts through setListener.
 */
package com.welravel.android.skyplus.view;

public interface EditTextListener {

	
}
