/*
 * Callback contract reporting a new start and end pair as ints.
 */
package com.welravel.android.skyplus.component.search;

public interface RangeChangeListener {
	public void onRangeChanged(int start, int end);
}
