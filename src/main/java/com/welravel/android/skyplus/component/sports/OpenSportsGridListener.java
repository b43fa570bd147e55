/*
 * Click handler for the switcher's channels button. It opens SportsGridActivity from the
 * switcher's context unless that switcher is already marked as showing channels.
 */
package com.welravel.android.skyplus.component.sports;

import android.content.Intent;
import android.view.View;

final class OpenSportsGridListener implements View.OnClickListener {
	
	private SportsSwitcherView view;
	
	OpenSportsGridListener(SportsSwitcherView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (!view.channelsSelected) {
			Intent intent = new Intent(view.getContext(), SportsGridActivity.class);
			view.getContext().startActivity(intent);
		}
	}

}
