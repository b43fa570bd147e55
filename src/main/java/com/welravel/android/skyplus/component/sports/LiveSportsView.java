/*
 * Display callbacks the presenter calls: showLoading as a request starts, showShows with its
 * result.
 */
package com.welravel.android.skyplus.component.sports;

import com.welravel.android.tracking.AppHelper;

public interface LiveSportsView {
	void showLoading();
	void showShows(AppHelper model);
}
