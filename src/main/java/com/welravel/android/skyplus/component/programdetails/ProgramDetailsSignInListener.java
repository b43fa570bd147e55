/*
 * Sign-in callback for the on-demand details activity. Success and failure both go on to request
 * asset details, so that request runs whether or not sign-in worked.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class ProgramDetailsSignInListener implements SignInListener {

    private ProgramDetailsOnDemandActivity activity;

    ProgramDetailsSignInListener(ProgramDetailsOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SignInResult signInResult) {
        // Stored first so it is already in place when requestAssetDetails runs.
        activity.signInResult = signInResult;
        activity.requestAssetDetails();
    }

    @Override
    public void onFailure() {
        activity.requestAssetDetails();
    }

}
