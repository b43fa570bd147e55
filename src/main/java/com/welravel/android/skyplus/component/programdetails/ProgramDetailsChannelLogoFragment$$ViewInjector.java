/*
 * Copies the channel logo ImageView from the inflated layout into its field through
 * findRequiredView, so the id must exist, and reset nulls the field again.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDetailsChannelLogoFragment$$ViewInjector<T extends ProgramDetailsChannelLogoFragment>
		implements Injector<T> {
	@Override
	public void inject(Finder finder, T target, Object source) {
		target.channelLogoImageView = (ImageView) finder.castView(finder.findRequiredView(source,
				R.id.program_channel_logo_view, "field 'channelLogoImageView'"),
				R.id.program_channel_logo_view, "field 'channelLogoImageView'");
	}

	@Override
	public void reset(T target) {
		target.channelLogoImageView = null;
	}
}
