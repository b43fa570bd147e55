/*
 * Receives the sign-in result and stores it on the set-top box commands. For a signed-in user it
 * registers a reconcile listener, and in every case it then tells the presenter that sign-in
 * finished.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.signin.BooleanResultCallback;
import com.welravel.android.skyplus.helpers.Suggestion;

final class SignInCallback implements BooleanResultCallback
{
    final PlannerListingsPresenter presenter;

    SignInCallback(PlannerListingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean signedIn)
    {
        Suggestion.getAppComponent().getStbCommands().setSignedIn(signedIn);

        if (signedIn)
        {
            SkyPlusApplication.registerComponentListener(new ReconcileCallback(this));
        }

        presenter.onSignedIn();
    }
}
