/*
 * Hosts the remote control screen: onCreate builds a MediaRemoteView over the shared model and
 * hands both to a MediaRemoteController, which attaches all the listeners. The controller
 * registers with the model in onResume and unregisters in onPause, so model updates reach the
 * screen only while it is in the foreground. The back key goes through the controller, and the
 * options menu goes through the ActionBarManager.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

public class MediaRemoteActivity extends SherlockFragmentActivity {
    private MediaRemoteController controller;
    private ActionBarManager actionBarManager;

    public MediaRemoteActivity() {}

    @Override
    public void onBackPressed() {
        // Back first closes an open record popup and leaves the screen only when none is showing.
        if (this.controller.isPopupShowing()) {
            this.controller.dismissPopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(128);
        MediaRemoteModel model = Suggestion.getMediaRemote();
        MediaRemoteView view = new MediaRemoteView(this, model);
        this.controller = new MediaRemoteController(model, view, this);
        this.actionBarManager = new ActionBarManager(this);
        this.actionBarManager.showMessage("Remote");
        // Orientation is locked by device type: sensor landscape on tablets, sensor portrait on
        // phones.
        if(DisplayConfig.isTablet) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
		AppHelper.getNewSeriesTracker().showRemoteControl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getSupportMenuInflater();
        menuInflater.inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.actionBarManager.handleMenuItem(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        this.actionBarManager.execOnPause();
        // Removes the controller's model observer and cancels pending model requests, pairing with
        // register in onResume.
        this.controller.unregister();
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu items are bound before the superclass prepares the menu; returning true keeps the
        // menu displayed.
        this.actionBarManager.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        this.actionBarManager.execOnResume();
        this.controller.register();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus change, gained or lost, refreshes the view from the model.
        this.controller.updateControls();
    }
}
