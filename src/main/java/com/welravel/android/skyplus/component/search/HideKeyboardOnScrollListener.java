/*
 * Hides the soft keyboard whenever the suggestion list's scroll state changes, so the list can be
 * browsed with the keyboard out of the way. It reads the fragment's activity field, so the
 * fragment must already be attached.
 */
package com.welravel.android.skyplus.component.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
    private SearchSuggestionsFragment fragment;

    HideKeyboardOnScrollListener(SearchSuggestionsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        InputMethodManager inputManager = (InputMethodManager)fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fragment.getListView().getWindowToken(), 0);
    }

    /**
     * Only scroll state changes hide the keyboard, so per-frame scroll positions are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
