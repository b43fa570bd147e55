/*
 * Handles taps on the live sports genre buttons. It reads the tapped button's label, reports it to
 * the channel tracker, asks the activity's presenter to load matching shows, then highlights only
 * that button. It reads the activity's genreKeywords map and genreButtons list, so the activity
 * must fill both before the first click.
 */
package com.welravel.android.skyplus.component.sports;

import android.view.View;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

final class GenreClickListener implements View.OnClickListener {
	
	private LiveSportsActivity activity;
	
	GenreClickListener(LiveSportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TextView button = (TextView) v;
		String genre = button.getText().toString();
		String srchStr = activity.genreKeywords.get(genre);
		AppHelper.getChannelTracker().trackSportsCategory(genre);
		
		// The first genre label loads every show; genreKeywords holds no entry for that label.
		if (genre.equals(activity.getResources().getString(R.string.sports_genre_1))) {
			activity.presenter.loadAllShows();
		} else {
			// The leading space joins the keyword to the presenter's "live" prefix, e.g.
			// "football" becomes "live football".
			activity.presenter.loadShows(" " + srchStr);
		}
		
		// Clearing every button before selecting the tapped one keeps exactly one genre
		// highlighted.
		for (int i = 0; i < activity.genreButtons.size(); i++) {
			activity.genreButtons.get(i).setSelected(false);
		}
		
		button.setSelected (true);
	}
}
