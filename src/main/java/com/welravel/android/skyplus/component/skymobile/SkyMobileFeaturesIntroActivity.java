/*
 * Shows the intro layout and binds its continue button through ButterKnife. Continue records the
 * intro as seen and closes the activity. Pause and resume are passed on to the application object.
 */
package com.welravel.android.skyplus.component.skymobile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

/**
 * Introduces the features that work over mobile data, until Continue records it as seen.
 */
public class SkyMobileFeaturesIntroActivity extends FragmentActivity {

    @OnClick(R.id.sky_mobile_features_continue_button)
    void continueClick() {
        // The intro is marked as seen before the activity finishes.
        SkyPlusUtils.markSkyMobileIntroSeen();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sky_mobile_features_intro_activity_layout);
        // This must run after setContentView, so that the continue button exists when the injector
        // looks it up.
        ButterKnife.inject(this);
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
