/*
 * Shows a programme's episode title, synopsis and a pay-per-view expiry note, and hides the
 * fragment's whole view when neither the title nor the synopsis has text. onCreateView inflates
 * the layout and injects the four view fields. bindDescription reads those fields, so the host may
 * call it only after onCreateView has run. Branding text colours are applied only while the view
 * exists and has content.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.ondemand.Branding;

public class ProgramDescriptionFragment extends Fragment {
	@InjectView(R.id.program_episode_title)
	TextView episodeTitleTextView;
	@InjectView(R.id.program_synopsis)
	TextView synopsisTextView;
	@InjectView(R.id.program_ppv_info_panel)
	View programPPVInfoPanel;
	@InjectView(R.id.program_ppv_info)
	TextView programPPVInfoTextView;

	/**
	 * hasContent counts only the title and the synopsis, so a PPV note on its own still leaves the
	 * fragment hidden.
	 */
	public final void bindDescription(ProgramDetailsInfo programDetails, Branding branding) {
		boolean hasContent = false;
		String channelId = programDetails.getChannelId();
		if (channelId != null && channelId.length() > 0) {
			episodeTitleTextView.setVisibility(View.VISIBLE);
			episodeTitleTextView.setText(channelId);
			hasContent = true;
		} else {
			episodeTitleTextView.setVisibility(View.GONE);
		}

		// Unlike the title value, this one gets no null check, so getProgrammeId must return a
		// non-null string.
		String itemDescription = programDetails.getProgrammeId();
		if (itemDescription.length() > 0) {
			synopsisTextView.setVisibility(View.VISIBLE);
			synopsisTextView.setText(itemDescription);
			// Screen readers get each "/" spelled out, so "1/2" is read as "1 slash 2".
			synopsisTextView.setContentDescription(itemDescription.replaceAll("/", " slash "));
			hasContent = true;
		} else {
			synopsisTextView.setVisibility(View.GONE);
		}

		// ppvInfo stays null, and the panel hidden, unless a rule below picks a message.
		String ppvInfo = null;
		// A SkyStore item shows its note only when a PIN is required. Other items qualify only
		// when on demand with no programme attached.
		if (programDetails.isSkyStore()) {
			if (programDetails.isPinRequired()) {
				ppvInfo = getString(R.string.ondemand_ppv_info_panel_expiry_bto);
			}
		} else {
			if (programDetails.isOnDemand() && programDetails.getProgramme() == null) {
				if (programDetails.isRemoteDownloadAvailable()) {
					// NVOD timeshift items use the 24 string and every other service type uses the
					// 48 string. The chosen text then fills the placeholder of the hours template.
					String watchExpiry = getString(programDetails.getPlannerItem() == ServiceType.Service_NVOD_Timeshift ? R.string.ppv_charges_watch_expiry_24 : R.string.ppv_charges_watch_expiry_48);
					ppvInfo = String.format(getString(R.string.ondemand_ppv_info_panel_expiry_hours), watchExpiry);
				} else if (programDetails.getPlannerEntry() != null && programDetails.getPlannerEntry().groupId == null) {
					ppvInfo = getString(R.string.ondemand_ppv_info_panel_expiry_days);
				} else {
					ppvInfo = getString(R.string.ondemand_ppv_info_panel_expiry_watching);
				}
			}
		}
		if (ppvInfo != null) {
			programPPVInfoTextView.setText(ppvInfo);
			programPPVInfoPanel.setVisibility(View.VISIBLE);
		} else {
			programPPVInfoPanel.setVisibility(View.GONE);
		}
		// getView is null before onCreateView returns or after the view is destroyed, so the
		// visibility and colour steps are skipped then.
		if (getView() != null) {
			if (hasContent) {
				if (branding != null) {
					// Each branding colour is optional, and a null colour leaves the current text
					// colour in place.
					Integer textColor = branding.getAssetTitleColor();
					if (textColor != null) {
						episodeTitleTextView.setTextColor(textColor);
					}
					textColor = branding.getProgramDetailsBodyTextColor();
					if (textColor != null) {
						synopsisTextView.setTextColor(textColor);
					}
				}
				getView().setVisibility(View.VISIBLE);
			} else {
				getView().setVisibility(View.GONE);
			}
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.program_description_fragment, container, false);
		ButterKnife.inject(this, view);
		return view;
	}
}
