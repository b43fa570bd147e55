/*
 * Touch handler that hides the soft keyboard whenever the results view is touched. Returning false
 * leaves the touch to the view's own handling.
 */
package com.welravel.android.skyplus.component.search;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class SearchResultsTouchListener implements OnTouchListener {
	private SearchResultsFragment fragment;
	
	SearchResultsTouchListener(SearchResultsFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideSoftKeyboard();
		return false;
	}
}
