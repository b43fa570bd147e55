/*
 * Shows a channel logo for a programme, loaded through Picasso into an injected ImageView.
 * onCreateView must run first: it injects the view and reads the logo size from dimensions.
 * bindChannelLogo keeps the latest data and branding and loads a logo only until one has been
 * bound. The logo URL comes from an id given by getAiringCount when that is positive, and
 * otherwise from the name in getStatusText.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.Branding;

import java.util.Locale;

public class ProgramDetailsChannelLogoFragment extends Fragment {
	@InjectView(R.id.program_channel_logo_view)
	ImageView channelLogoImageView;
	/**
	 * Logo size in pixels from dimension resources. It is passed to the logo URL builders.
	 */
	private int logoWidth, logoHeight;
	/**
	 * showLogo sets this even when it hides the view, so each fragment instance binds at most
	 * once.
	 */
	private boolean logoBound = false;
	private ProgramDetailsInfo programDetails;
	/**
	 * Keeps the last non-null branding, so a later bind with null branding still sees it.
	 */
	private Branding branding;

	private void loadChannelLogo() {
		// getAiringCount supplies the id used for the logo URL and title lookup. Zero or negative
		// values take the name path.
		int channelId = programDetails.getAiringCount();
		if (channelId > 0) {
			if (channelId > 0) {
				String logoUrl = Suggestion.getAppSettings().getChannelLogoUrl(channelId, logoWidth, logoHeight);
				String channelTitle = new ChannelManager(Suggestion.getOnDemandService()).getTitleForChannelId(String.valueOf(channelId));
				// The channel title is split on camel case and then used as the logo's content
				// description.
				channelTitle = SkyPlusUtils.splitCamelCase(channelTitle);
				showLogo(logoUrl, channelTitle);
			}
		} else {
			// no channel id: fall back to a logo looked up by channel name
			String channelName = programDetails.getStatusText();
			if (channelName != null && channelName.length() > 0) {
				// Spaces are removed and the name lowercased with UK rules, so "Sky One" looks up
				// "skyone". An all-space name loads nothing and leaves logoBound false.
				String strippedName = channelName.replaceAll(" ", "");
				if (strippedName.length() > 0) {
					String logoUrl = Suggestion.getAppSettings().getChannelLogoUrlByName(strippedName.toLowerCase(Locale.UK), logoWidth, logoHeight);
					showLogo(logoUrl, channelName);
				}
			}
		}
	}

	private void showLogo(String logoUrl, String channelName) {
		// A null URL clears the image and hides the view instead of loading.
		if (logoUrl != null && channelLogoImageView != null) {
			channelLogoImageView.setVisibility(View.VISIBLE);
			AppHelper.getPicasso(getActivity()).load(logoUrl).into(channelLogoImageView);
			channelLogoImageView.setContentDescription(channelName);
		} else if (channelLogoImageView != null) {
			channelLogoImageView.setImageBitmap(null);
			channelLogoImageView.setVisibility(View.GONE);
		}
		logoBound = true;
	}

	public final void bindChannelLogo(ProgramDetailsInfo programDetails, Branding branding) {
		if (branding != null) this.branding = branding;
		if (programDetails != null) {
			this.programDetails = programDetails;
			if (!logoBound) {
				// getBookmark must be non-null whenever branding is set, because equals is called
				// on its result.
				if (this.branding != null && this.branding.getBookmark().equals("BBCIPLAYER")) {
					int baseWidth = logoWidth, baseHeight = logoHeight;
					// With the BBCIPLAYER bookmark the size is scaled by 1.4 for this one load, so
					// 50x30 becomes 70x42. It is then restored so stored sizes stay unchanged.
					logoWidth *= 1.4;
					logoHeight *= 1.4;
					loadChannelLogo();
					logoWidth = baseWidth;
					logoHeight = baseHeight;
				} else {
					loadChannelLogo();
				}
			}
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.program_details_channel_logo_fragment, container, false);
		ButterKnife.inject(this, view);
		// Sizes are read here, so bindChannelLogo before onCreateView would request a 0x0 logo.
		logoWidth = getResources().getDimensionPixelSize(R.dimen.program_details_channel_logo_general_width);
		logoHeight = getResources().getDimensionPixelSize(R.dimen.program_details_channel_logo_general_height);
		return view;
	}
}
