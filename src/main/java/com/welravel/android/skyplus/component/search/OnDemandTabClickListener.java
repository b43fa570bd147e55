/*
 * Debounced click handler that passes a tap on the on-demand tab to the target activity's
 * onDemandTabSelected; the injector argument goes unused.
 */
package com.welravel.android.skyplus.component.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OnDemandTabClickListener extends DebouncingOnClickListener {
	private SearchActivity activity;
	OnDemandTabClickListener(SearchActivity$$ViewInjector inj, SearchActivity target) {
		activity = target;
	}
	@Override
	public void doClick(View v) {
		activity.onDemandTabSelected(v);
	}
}
