/*
 * Debounced click listener that passes each click the DebouncingOnClickListener base lets through
 * to continueClick on the SkyMobileFeaturesIntroActivity given to its constructor.
 */
package com.welravel.android.skyplus.component.skymobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntroContinueClickListener extends DebouncingOnClickListener {

		private SkyMobileFeaturesIntroActivity activity;

		IntroContinueClickListener(
				SkyMobileFeaturesIntroActivity$$ViewInjector injector,
				SkyMobileFeaturesIntroActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void doClick(View view) {
			activity.continueClick();
		}
	}
