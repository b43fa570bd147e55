package com.welravel.android.skyplus.component.tvguide.channellistloader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;

/**
 * This activity orchestrates the list of requests that we need to send before we can launch ChannelList.
 * <p>
 * Stage 1:
 * Request the channel list and display an error if something goes wrong.
 * <p>
 * Stage 2:
 * If requireFavourites is set or the user is signed in, check the sign-in with the SignInManager.
 * <p>
 * Last stage:
 * Store the channel list, and the favourites if the user is signed in.
 * <p>
 * Finally, kick off the list activity that was requested through the toLaunch extra.
 */

public class ChannelListLoaderActivity extends SherlockFragmentActivity implements ChannelListLoaderView {
    private ActionBarManager pageHelper;
    private ChannelListPresenter presenter;

    /*
                Launches the requested page after all services have responded. Param is the
                sign-in token (empty if there is none).
             */
    @Override
    public final void launchTarget(String token) {
        // The target activity's class name comes from the toLaunch extra. A name that fails to
        // load ends this screen with the general error instead of launching anything.
        Intent intent = getIntent();
        String toLaunch = intent.getStringExtra("toLaunch");

        Class targetClass = null;
        try {
            targetClass = Class.forName(toLaunch);
        } catch (ClassNotFoundException exception) {
            showGeneralError();
            return;
        }

        // The intent is replaced rather than reused, so the token is the only extra the target
        // receives. Extras given to this loader are not passed on.
        intent = new Intent(this, targetClass);
        intent.putExtra("token", token);

        startActivity(intent);
        // The loader finishes once the target starts, so it is not left in the back stack behind
        // the target.
        finish();
    }

    @Override
    public final void showGeneralError() {
        Toast.makeText(this, R.string.channel_loader_general_error, Toast.LENGTH_LONG).show();
        // Both errors show a long toast and then finish; this screen offers no retry.
        finish();
    }

    @Override
    public final void showSignInError() {
        Toast.makeText(this, R.string.channel_loader_sign_in_error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set orientation
        if (DisplayConfig.isTablet) {

            // Tablets are held in landscape and phones in portrait. The sensor variants still
            // allow either way up within that orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.channel_list_loader_activity_layout);

        pageHelper = new ActionBarManager(this);

        // The presenter is created once per onCreate, but loading is started from onResume, not
        // here.
        presenter = new ChannelListPresenter(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return pageHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        pageHelper.execOnPause();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        pageHelper.bindMenuItems(menu);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SkyPlusApplication.resumeActivity(this);

        pageHelper.execOnResume();

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        // The whole load chain runs again on every resume. requireFavourites is false when the
        // extra is absent.
        presenter.loadChannels(getIntent().getBooleanExtra("requireFavourites", false));
    }
}
