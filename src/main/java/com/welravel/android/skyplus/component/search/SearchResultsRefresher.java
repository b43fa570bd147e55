/*
 * Runnable that redraws the search results by notifying the adapter. It does nothing when the
 * fragment has no list view or adapter yet.
 */
package com.welravel.android.skyplus.component.search;

final class SearchResultsRefresher implements Runnable {
	private SearchResultsFragment fragment;
	
	SearchResultsRefresher(SearchResultsFragment f) {
		fragment = f;
	}
	
	@Override
	public void run() {
		if(fragment.getListView() != null) {
			SearchResultsAdapter adapter = (SearchResultsAdapter)fragment.getListAdapter();
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
}
