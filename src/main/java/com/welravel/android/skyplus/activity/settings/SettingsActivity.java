/*
 * Hosts the settings list. It picks theme and orientation by device type, inflates the layout,
 * records the settings view with the tracker and hands the list view to a SettingsPresenter. Each
 * resume reloads the presenter so the sign-in state shown is current, and pause and resume are
 * reported to the application.
 */
package com.welravel.android.skyplus.activity.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.tracking.AppHelper;

public class SettingsActivity extends FragmentActivity{

    private SettingsPresenter presenter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // AppHelper sees each touch first. The event is always passed on to the normal dispatch
        // afterwards.
        AppHelper.finishIfTouchOutside(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme must come before super.onCreate, or it does not apply to the window.
        if (!DisplayConfig.isTablet)
        {
            /**
             * Removes the default title bar on phones
             */
            this.setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);

        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.settings_activity_layout);

        AppHelper.getSearchTracker().showSettings();

        presenter = new SettingsPresenter(
                this,
                (ListView) findViewById(R.id.settings_list_view));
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
        // The presenter is created in onCreate, which always runs before the first onResume, so it
        // is set here.
        presenter.reload();
    }
}
