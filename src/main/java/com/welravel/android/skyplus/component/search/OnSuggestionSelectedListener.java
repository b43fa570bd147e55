/*
 * The host activity must implement this to learn which suggestion row was tapped, given by its
 * list position.
 */
package com.welravel.android.skyplus.component.search;

public interface OnSuggestionSelectedListener {

    void onSuggestionSelected(int position);
}
