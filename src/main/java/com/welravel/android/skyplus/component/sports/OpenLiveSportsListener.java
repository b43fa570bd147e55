/*
 * Click handler for the switcher's live sports button. It opens LiveSportsActivity from the
 * switcher's context unless that switcher is already marked as showing live sports.
 */
package com.welravel.android.skyplus.component.sports;

import android.content.Intent;
import android.view.View;

final class OpenLiveSportsListener implements View.OnClickListener {
	
	private SportsSwitcherView view;
	
	OpenLiveSportsListener(SportsSwitcherView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (!view.liveSportsSelected) {
			Intent intent = new Intent(view.getContext(), LiveSportsActivity.class);
			view.getContext().startActivity(intent);
		}
	}

}
