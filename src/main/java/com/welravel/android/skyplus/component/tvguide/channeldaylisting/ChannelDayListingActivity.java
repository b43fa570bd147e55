/*
 * Hosts a pager of per-channel programme listings with a bar of day buttons, and hands all listing
 * logic to a ChannelDayListingController. onCreate fixes the orientation, sets the layout, binds
 * the button and only then builds the controller, which looks up its own views in the content
 * view. dayClicked passes a clicked day view to the controller. onPause stores the controller's
 * current selection in channelId, and onResume gives it back to controller.selectDay, so the pager
 * returns to the same channel when the activity comes back.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;

public class ChannelDayListingActivity extends SherlockFragmentActivity {
    private ActionBarManager actionBarHelper;
    private int channelId;
    private ChannelDayListingController controller;
    @InjectView(R.id.nowNextButton) Button nowNextButton;

    /**
     * Needs the controller, so it only works after onCreate has built it.
     */
    public void dayClicked(View item) {
        controller.dayClicked(item);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are held in landscape and phones in portrait; the sensor can still flip between
        // the two sides of that orientation.
        if (DisplayConfig.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.channel_daylisting_layout);
        // Must follow setContentView so the button can be found, and must come before the
        // controller, which searches the same content view.
        ButterKnife.inject(this);
        actionBarHelper = new ActionBarManager(this);
        // Defaults to 0 when the launching intent has no channelID extra.
        channelId = getIntent().getIntExtra("channelID", 0);
        controller = new ChannelDayListingController(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return actionBarHelper.handleMenuItem(item);
    }

    @Override protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        // Takes the channel id the controller last recorded, from selectDay or a page swipe, so
        // onResume reselects that channel; the text must parse as an int or this throws.
        channelId = Integer.parseInt(controller.getSelectedDay());
        new StringBuilder("onPause() called and Channel id is  ").append(channelId);
        actionBarHelper.execOnPause();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        actionBarHelper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        new StringBuilder("onResume() called with channelId ID ").append(channelId);
        controller.selectDay(channelId);
        // Hides the now/next button on every resume.
        if (nowNextButton != null) {
            nowNextButton.setVisibility(View.GONE);
        }
        actionBarHelper.execOnResume();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
