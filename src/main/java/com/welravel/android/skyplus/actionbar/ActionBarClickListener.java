/*
 * Click listener for the action bar's custom title view; every tap calls openLandingPage on the
 * manager it was built with.
 */
package com.welravel.android.skyplus.actionbar;

import android.view.View;

final class ActionBarClickListener implements View.OnClickListener {
    private ActionBarManager actionBarManager;

    ActionBarClickListener(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

	@Override
	public final void onClick(final View v) {
		this.actionBarManager.openLandingPage();
	}
}
