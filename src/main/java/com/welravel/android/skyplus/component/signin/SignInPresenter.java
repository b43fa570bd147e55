package com.welravel.android.skyplus.component.signin;

import android.app.Activity;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;

/**
 * Drives the sign-in screen: starts sign-in through the manager and reacts to its result.
 */
public final class SignInPresenter implements SignInListener {

    private SignInView view;
    private SignInManager signInManager;
    private Activity activity;

    public SignInPresenter(SignInView view, SignInManager signInManager, Activity activity) {
        this.view = view;
        this.signInManager = signInManager;
        this.activity = activity;
    }

    /**
     * Invoked when the sign in process completes successfully
     *
     * @param signInResult The details of the signed in user
     */
    @Override
    public void onSuccess(SignInResult signInResult) {

        // Registered before the screen closes. ClearSkyPlusCallback unregisters the reconcile
        // listener once the digest completes.
        SkyPlusApplication.signInWithCallback(new ClearSkyPlusCallback(this));

        // Display success message
        view.showMessage(activity.getResources().getString(R.string.sign_in_success));

        //close the current view
        view.close();
    }

    /**
     * Invoked when the sign in process fails
     */
    @Override
    public void onFailure() {
        view.showMessage(activity.getResources().getString(R.string.sign_in_failed));
    }

    public void signIn() {
        // The outcome arrives later through onSuccess or onFailure on this presenter.
        signInManager.signIn(activity, this);
    }

    public void useWithoutSignIn() {
        view.close();
    }
}
