package com.welravel.android.skyplus.component.search;

/**
 * Both callbacks receive text already passed through SearchBarFragment.removeLeadingWhitespace.
 */
public interface SearchQueryListener {

    //Called as the query text changes
    void onQueryChanged(String query);

    //Called when search button was called on a keyboard
    void onQuerySubmitted(String query);

}
