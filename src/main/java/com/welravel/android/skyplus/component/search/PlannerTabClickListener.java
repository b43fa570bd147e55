/*
 * Debounced click handler that passes a tap on the planner tab to the target activity's
 * plannerTabSelected; the injector argument goes unused.
 */
package com.welravel.android.skyplus.component.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlannerTabClickListener extends DebouncingOnClickListener {
	private SearchActivity activity;
	PlannerTabClickListener(SearchActivity$$ViewInjector inj, SearchActivity target) {
		activity = target;
	}
	@Override
	public void doClick(View v) {
		activity.plannerTabSelected(v);
	}
}
