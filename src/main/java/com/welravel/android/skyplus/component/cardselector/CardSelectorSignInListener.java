/*
 * Finishes sign-in for CardSelectorActivity. On success it writes the token and flag into the
 * activity's package-private fields before setting the content view, so anything built from that
 * layout sees them. On failure it shows a toast and closes the activity.
 */
package com.welravel.android.skyplus.component.cardselector;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class CardSelectorSignInListener implements SignInListener {
	
	private CardSelectorActivity activity;
	
	CardSelectorSignInListener(final CardSelectorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final SignInResult signInResult) {
		activity.userId = signInResult.getOAuthToken();
		activity.signedIn = signInResult.isEthanEnabled();
		activity.setContentView(R.layout.card_selector_activity_layout);
	}
	
	@Override
	public final void onFailure() {
		Toast.makeText(activity, "You must be signed in to access this page", Toast.LENGTH_LONG).show();
		activity.finish();
	}
	
}
