/*
 * Hosts one OnDemandFragment in R.id.top_ondemand_container, built in onCreate from the launching
 * intent's "intentClassification" and "sectionTitle" extras. Back presses go to that fragment's
 * popBackStack, and the activity finishes only when the fragment has nothing left to pop. An
 * ActionBarManager, returned by getAppServices for the ClassificationProvider contract, binds and
 * handles the options menu and shows the section title on each resume. The RemoteKeypadController
 * is registered in onResume and unregistered in onPause, so it is active only while the activity
 * is in the foreground.
 */
package com.welravel.ondemand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;

public class OnDemandActivity extends SherlockFragmentActivity implements ClassificationProvider {
    /**
     * Created in onCreate; the menu and lifecycle callbacks below all dereference it, so they rely
     * on onCreate having run first.
     */
    private ActionBarManager menuController;
    private RemoteKeypadController lifecycleHelper;
    private String classification;
    private String sectionTitle;

    @Override
    public final ActionBarManager getAppServices() {
        return this.menuController;
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The cast assumes the fragment put into this container by onCreate is still there.
        final OnDemandFragment onDemandFragment = ((OnDemandFragment) fragmentManager.findFragmentById(R.id.top_ondemand_container));
        final boolean onDemandBackPressHandled = onDemandFragment.popBackStack();
        // False means the fragment's child back stack was already empty, so Back leaves the
        // section instead.
        if (!onDemandBackPressHandled) {
            finish();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades in on entry; onPause asks for the same animation pair when the activity leaves.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Tablets are held in landscape and phones in portrait, and the sensor may still flip
        // between the two matching orientations.
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        final Intent intent = getIntent();

        setContentView(R.layout.ondemand_activity_layout);
        // A missing extra stays null, and both values are handed to the fragment's arguments
        // unchanged.
        classification = intent.getStringExtra("intentClassification");
        sectionTitle = intent.getStringExtra("sectionTitle");

        final Fragment ondemandFragment = OnDemandFragment.newInstance(classification, sectionTitle);
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace leaves this fragment as the only one in the container after the commit.
        fragmentTransaction.replace(R.id.top_ondemand_container, ondemandFragment);
        fragmentTransaction.commit();

        // Action Bar Setup
        this.menuController = new ActionBarManager(this);

        lifecycleHelper = new RemoteKeypadController();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Pass on to handler
        return this.menuController.handleMenuItem(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        this.menuController.execOnPause();
        lifecycleHelper.unregister();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Lets the action bar manager bind the inflated items each time the menu is prepared;
        // returning true keeps the menu displayed.
        this.menuController.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        this.menuController.execOnResume();

        // Register lifecycle helper.
        lifecycleHelper.register();

        // The section title is shown again on every resume; it is null when the intent carried no
        // such extra.
        menuController.showMessage(sectionTitle);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
