/*
 * Forwards clicks on the get-started control to the activity's getStartedClick. ButterKnife's
 * DebouncingOnClickListener ignores rapid repeat clicks, and the injector argument is not kept.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FirstLaunchGetStartedListener extends DebouncingOnClickListener {
	private PhotoviewingFirstLaunchActivity activity;

	FirstLaunchGetStartedListener(PhotoviewingFirstLaunchActivity$$ViewInjector injector, PhotoviewingFirstLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.getStartedClick();
	}
}
