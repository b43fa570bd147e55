/*
 * Handles the keyboard's search action on the search box: hides the keyboard, strips leading
 * whitespace from the box text and submits it to the fragment's listener.
 */
package com.welravel.android.skyplus.component.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class SearchBarEditorListener implements OnEditorActionListener {
	private SearchBarFragment fragment;
	
	SearchBarEditorListener(SearchBarFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent ke) {
		boolean handled = false;
		
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.hideKeyboard();
			String query = fragment.searchBox.getText().toString();
			query = fragment.removeLeadingWhitespace(query);
			SearchQueryListener listener = fragment.listener;
			listener.onQuerySubmitted(query);
			handled = true;
		}
		// Returning false for any other action leaves the editor's default handling in place.
		return handled;
	}
}
