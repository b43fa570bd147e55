/*
 * Shows the first-launch prompt for photo viewing. Each button records a seen flag through
 * SkyPlusUtils and then finishes the activity. Get-started also marks the intro as seen and opens
 * PhotoAlbumActivity. Action-bar work is handed to ActionBarManager, which is created in onCreate
 * and must exist before the menu and lifecycle callbacks use it.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

public class PhotoviewingFirstLaunchActivity extends SherlockFragmentActivity {
    private ActionBarManager actionBarHelper;

    @OnClick(R.id.photoviewing_get_started_button)
    void getStartedClick() {
        // Both flags are set here, while noThanksClick sets only the first-launch flag.
        SkyPlusUtils.markPhotoviewingIntroSeen();
        SkyPlusUtils.markPhotoviewingFirstLaunchSeen();

        startActivity(new Intent(this, PhotoAlbumActivity.class));

        // Finishing takes the prompt off the back stack, so back from the album does not return to
        // it.
        finish();
    }

    @OnClick(R.id.photoviewing_no_thanks_button)
    void noThanksClick() {
        SkyPlusUtils.markPhotoviewingFirstLaunchSeen();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        setContentView(R.layout.photoviewing_first_launch_activity_layout);

        // Injection follows setContentView so the buttons exist when listeners are attached to
        // them.
        ButterKnife.inject(this);


        // set orientation according to device type

        if (DisplayConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        actionBarHelper = new ActionBarManager(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return actionBarHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        // Pause and resume are forwarded to the action-bar helper alongside the app-wide
        // SkyPlusApplication calls.
        actionBarHelper.execOnPause();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are bound before the superclass call, and returning true keeps the menu shown.
        actionBarHelper.bindMenuItems(menu);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SkyPlusApplication.resumeActivity(this);

        actionBarHelper.execOnResume();
    }
}
