/*
 * Copies four views from the fragment's inflated layout into its fields, casting the three text
 * views to TextView, and nulls all four again in reset. Each lookup goes through findRequiredView,
 * so the layout must contain every id.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDescriptionFragment$$ViewInjector<T extends ProgramDescriptionFragment>
		implements Injector<T> {
	@Override
	public void inject(Finder finder, T target, Object source) {
		target.episodeTitleTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.program_episode_title,
				"field 'episodeTitleTextView'"), R.id.program_episode_title, "field 'episodeTitleTextView'");
		target.synopsisTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.program_synopsis,
				"field 'synopsisTextView'"), R.id.program_synopsis, "field 'synopsisTextView'");
		// The info panel field is a plain View, so it is stored without the castView step used for
		// the text views.
		target.programPPVInfoPanel = finder.findRequiredView(source, R.id.program_ppv_info_panel,
				"field 'programPPVInfoPanel'");
		target.programPPVInfoTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.program_ppv_info,
				"field 'programPPVInfoTextView'"), R.id.program_ppv_info, "field 'programPPVInfoTextView'");
	}

	/**
	 * Clearing every injected field lets the fragment drop its references to a destroyed view
	 * hierarchy.
	 */
	@Override
	public void reset(T target) {
		target.episodeTitleTextView = null;
		target.synopsisTextView = null;
		target.programPPVInfoPanel = null;
		target.programPPVInfoTextView = null;
	}
}
