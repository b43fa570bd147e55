/*
 * Sign-in screen that sets its theme and orientation by device type, binds its two buttons and
 * hands their clicks to a SignInPresenter. It also acts as the presenter's view, closing itself
 * and showing toasts on request. Pause and resume are reported to the application.
 */
package com.welravel.android.skyplus.component.signin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;

public class SignInActivity extends FragmentActivity implements SignInView {

    private SignInPresenter presenter;
    private SignInManager signInManager;

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(SignInActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so it applies when the window is created.
        if (!DisplayConfig.isTablet)
            setTheme(android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
        // Tablets are locked to sensor landscape and phones to sensor portrait.
        if (DisplayConfig.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.signin_layout);
        // Must follow setContentView, because the injector looks up the buttons in the inflated
        // layout.
        ButterKnife.inject(this);

        TextView titleTv = (TextView)this.findViewById(R.id.header_bar_title);
        titleTv.setText(getString(R.string.sign_in));

        // The field starts null in each new activity, so the manager is always taken from
        // Suggestion.getSignInManager here.
        if (signInManager == null){
            signInManager = Suggestion.getSignInManager();
        }

        // The activity is passed twice: as the view the presenter updates and as the Activity that
        // the sign-in calls need.
        presenter = new SignInPresenter(this, signInManager, this);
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

    @OnClick(R.id.sign_in_button)
    public void onSignInClicked()
    {
        presenter.signIn();
    }

    @OnClick(R.id.signin_use_without_button)
    public void onUseWithoutClicked()
    {
        presenter.useWithoutSignIn();
    }
}
