/*
 * Clear-button handler that empties the fragment's search box, hides the clear button, then calls
 * the fragment's onSearchCleared.
 */
package com.welravel.android.skyplus.component.search;

import android.view.View;

final class SearchBarClearListener implements View.OnClickListener {
	private SearchBarFragment fragment;
	
	SearchBarClearListener(SearchBarFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchBox.setText("");
		fragment.clearButton.setVisibility(View.GONE);
		fragment.onSearchCleared();
	}
}
