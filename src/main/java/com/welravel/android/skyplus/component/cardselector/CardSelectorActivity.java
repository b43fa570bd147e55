/*
 * Locks the screen to landscape on tablets, or to portrait with no title bar otherwise, then asks
 * the sign-in manager to sign in. CardSelectorSignInListener later fills userId and signedIn and
 * sets the content view, so the fragments read these through getAuthToken and isSignedIn only
 * after sign-in succeeds.
 */
package com.welravel.android.skyplus.component.cardselector;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;

public class CardSelectorActivity extends FragmentActivity {

	String userId;

	boolean signedIn;

	/**
	 * Returns the OAuth token stored in userId, which is null until sign-in succeeds.
	 */
	public final String getAuthToken() {
		return userId;
	}

	public final boolean isSignedIn() {
		return signedIn;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DisplayConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setTheme(android.R.style.Theme_NoTitleBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		Suggestion.getSignInManager().signIn(this, new CardSelectorSignInListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		SkyPlusApplication.onAppPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkyPlusApplication.resumeActivity(this);
	}

}
