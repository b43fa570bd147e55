/*
 * Handles a tap on a hero page using the fields of its HeroImageFragment. When the stored sign-in
 * result has isEthanEnabled, the first "|"-separated token of uriWeb that contains "details?id="
 * is opened with ACTION_VIEW, and the method returns before tracking. Otherwise the tap is tracked
 * by title and the view's tag picks the action: W opens the same kind of web token, O opens
 * on-demand details for programId, and L opens linear details for channelId and eventId.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;

import java.util.StringTokenizer;

import util.log.Logger;

final class HeroImageClickListener implements View.OnClickListener {

	private HeroImageFragment heroImageFragment;

	HeroImageClickListener(HeroImageFragment heroImageFragment) {
		this.heroImageFragment = heroImageFragment;
	}

	@Override
	public final void onClick(View v) {

		String uri = null;

		if (heroImageFragment.signInState != null && heroImageFragment.signInState.isEthanEnabled()) {
			if (heroImageFragment.uriWeb != null) {
				StringTokenizer st1 = new StringTokenizer(heroImageFragment.uriWeb, "|");
				while (st1.hasMoreTokens()) {
					String currentToken = st1.nextToken();
					if (currentToken.contains("details?id=")) {
						uri = currentToken;
						break;
					}
				}
			}

			if (heroImageFragment.uriWeb != null && uri != null) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				heroImageFragment.startActivity(intent);
				return;
			}
		}

		// The tag is the link type that HeroImageFragment set on its root view.
		String linkType = null;

		if (v.getTag() != null) {
			linkType = (String) v.getTag();
		}

		AppHelper.getSessionTracker().trackHero(heroImageFragment.title);

		String tokens;
		// String switches are case-sensitive, hence both cases of each type code. A tile without
		// a link type opens nothing.
		switch (linkType == null ? "" : linkType) {
		case "W":
		case "w":
			if (heroImageFragment.uriWeb != null) {
				StringTokenizer st1 = new StringTokenizer(heroImageFragment.uriWeb, "|");
				while (st1.hasMoreTokens()) {
					tokens = st1.nextToken();
					if (tokens.contains("details?id=")) {
						uri = tokens;
						break;
					}
				}
			}

			if (heroImageFragment.uriWeb != null && uri != null) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				heroImageFragment.startActivity(intent);
			}
			break;

		case "O":
		case "o":
			Logger.log(" IS ON DEMAND with program id:" + heroImageFragment.programId + ", is BBC?" + SkyPlusUtils.isKidsChannel(heroImageFragment.channelName));
			SkyPlusUtils.isKidsChannel(heroImageFragment.channelName);
			AppHelper.openOnDemandProgramDetails(heroImageFragment.getActivity(), heroImageFragment.programId, false);
			break;

		case "L":
		case "l":
			AppHelper.openLinearProgramDetails(heroImageFragment.getActivity(), heroImageFragment.channelId, heroImageFragment.eventId);
			break;
		}
	}
}
