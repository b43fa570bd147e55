/*
 * Continues on-demand startup after sign-in. Success stores the result and its package key on the
 * fragment, then requests the classification for the current bouquet selection; failure falls back
 * to the initial section.
 */
package com.welravel.ondemand;

import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;

final class SignInListener implements com.welravel.android.skyplus.component.signin.SignInListener {
  private OnDemandFragment fragment;

  SignInListener(OnDemandFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(SignInResult signInResult) {
    fragment.signedInUser = signInResult;
    fragment.showcaseEdBookmark = signInResult.getPackageKey();

    fragment.requestClassification(Suggestion.getOnDemandService().getBouquetSelection());
  }

  @Override
  public final void onFailure() {
    fragment.loadInitialSection();
  }
}
