package com.welravel.android.skyplus.component.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchBarTextWatcher implements TextWatcher {
	private SearchBarFragment fragment;
	
	SearchBarTextWatcher(SearchBarFragment f) {
		fragment = f;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Changes are reported only while isSettingText is false. The listener gets the
		// normalized text and must be set.
		if( ! fragment.isSettingText) {
			String query = fragment.removeLeadingWhitespace(s.toString());
			SearchQueryListener listener = fragment.listener;
			listener.onQueryChanged(query);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
