/*
 * Builds the landing screen. onCreate locks orientation by device class, sizes the hero area and
 * tile grid from the screen width, sends a first launch without sign-in to SignInActivity, records
 * the installed version code, and follows any deep-link extras to a program details screen. Menu
 * items are bound and handled by ActionBarManager, whose pause and resume hooks run from this
 * activity's lifecycle. onResume registers the receiver for "skyq" broadcasts and onPause
 * unregisters it, so the two calls stay paired.
 */
package com.welravel.android.skyplus.component.landingpage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.signin.SignInActivity;
import com.welravel.android.skyplus.helpers.SkyQOsmReceiver;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;

public class LandingPageActivity extends SherlockFragmentActivity {

    private int screenWidth;
    private ActionBarManager menuHelper;

    private SkyQOsmReceiver skyQReceiver = new SkyQOsmReceiver(this);

    /**
     * A tile's width is the screen minus both side paddings and the gaps between tiles, split
     * evenly: four tiles with three gaps on tablets, two tiles with one gap on phones. With
     * padding 16 and grid padding 8, a 1280-wide tablet gives (1280 - 56) / 4 = 306 and a
     * 1080-wide phone gives (1080 - 40) / 2 = 520.
     */
    private int computeTileWidth() {

        int padding = getResources().getDimensionPixelSize(R.dimen.view_left_right_padding);
        int gridPadding = getResources().getDimensionPixelSize(R.dimen.landing_page_grid_padding);
        int tabletTileRawWidth = screenWidth - ((padding << 1) + gridPadding * 3 ); // Minus padding
        int tabletTileWidth = tabletTileRawWidth / 4; // 4 views

        int phoneTileRawWidth = screenWidth - (padding << 1) - gridPadding;
        int phoneTileWidth = phoneTileRawWidth / 2;

        return DisplayConfig.isTablet ? tabletTileWidth : phoneTileWidth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        if (DisplayConfig.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // screenWidth must be set before computeTileWidth runs below, because that method reads
        // it.
        screenWidth = wm.getDefaultDisplay().getWidth();

        setContentView(R.layout.landing_page_layout);

        // Hero image view height follows from its width plus a density-scaled margin
        View heroImageView = findViewById(R.id.hero_image_fragment);
        int padding = getResources().getDimensionPixelSize(R.dimen.view_left_right_padding);
        int heroImageWidth = screenWidth - (padding << 1);
        // Converts 20 density-independent pixels to pixels, since densityDpi / 160 is the scale
        // factor; at 480 dpi this is 60 px.
        int extraMargin = (int) ((getResources().getDisplayMetrics().densityDpi / 160f) * 20);
        // Tablets use a 3:1 hero and phones 16:9. The division runs before the multiplication, so
        // a 1048-wide phone gets 1048 / 16 = 65, times 9 = 585, plus the margin.
        int heroImageHeight = (int) ((DisplayConfig.isTablet ? heroImageWidth / 3
                : (heroImageWidth / 16 * 9)) + extraMargin);
        heroImageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heroImageHeight));

        // Tiles fragment height follows from the tile width
        View tileFragment = findViewById(R.id.tiles_fragment);
        int leftRightSpacing = getResources().getDimensionPixelSize(R.dimen.landing_page_grid_padding);
        // Tile height is width / 2.28 plus a device-specific extra. A 520-wide phone tile gives
        // 228 + (520 / 33) * 5 = 303, and a 306-wide tablet tile gives 134 + (306 / 29) * 4 = 174.
        int tileHeight = (int)(computeTileWidth() / 2.28);
        tileHeight += DisplayConfig.isTablet ? (computeTileWidth() / 29) << 2 : (computeTileWidth() / 33) * 5;
        // Phones reserve four tile heights and four gaps (303 * 4 + 8 * 4 = 1244); tablets reserve
        // two heights and three gaps (174 * 2 + 8 * 3 = 372).
        int tilesFragmentHeight = !DisplayConfig.isTablet ? (tileHeight << 2) + (leftRightSpacing << 2) : (tileHeight << 1)
                + leftRightSpacing * 3;
        tileFragment.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tilesFragmentHeight));

        menuHelper = new ActionBarManager(this);

        SharedPreferences prefs = Suggestion.getApplication().getSharedPreferences(
                "skyplus_preferences", MODE_PRIVATE);
        // A missing key reads as true, so only the first onCreate of a fresh install counts as a
        // first launch. The flag is cleared below whether or not sign-in opened, so the prompt is
        // not repeated.
        boolean isFirstLaunch = prefs.getBoolean("isFirstLaunch", true);
        if (isFirstLaunch && !Suggestion.getSignInManager().isSignedIn()) {
            Intent intent = new Intent(this, SignInActivity.class);
            // SignInActivity opens on top; onCreate carries on and this activity stays beneath it.
            startActivity(intent);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstLaunch", false);
        editor.commit();

        Integer versionNo = null;
        try {
            versionNo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays unknown
        }
        prefs = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", MODE_PRIVATE);
        // A stored 0 means no version was recorded yet, so the current code is saved. After that
        // it is overwritten only by a higher code, so the stored value never decreases.
        int appVersionNo = prefs.getInt("versionNo", 0);
        if (appVersionNo == 0 ) {
            editor = prefs.edit();
            editor.putInt("versionNo", versionNo);
            editor.commit();
        }
        else if (null != versionNo && versionNo > appVersionNo) {
            editor = prefs.edit();
            editor.putInt("versionNo", versionNo);
            editor.commit();
        }

        int eventId = 0;
        int channelId = 0;
        if (this.getIntent().getExtras() != null) {
            eventId = this.getIntent().getExtras().getInt("deeplink_eventid", 0);
            channelId = this.getIntent().getExtras().getInt("deeplink_channelid", 0);
        }
        // A linear deep link needs both a positive event id and a positive channel id, and it
        // takes precedence. Only otherwise is a positive program id opened as on-demand.
        if (eventId > 0 && channelId > 0) {
            AppHelper.openLinearProgramDetails(this, channelId, eventId);
        } else {
            int programId = 0;
            if (this.getIntent().getExtras() != null) {
                programId = this.getIntent().getExtras().getInt("deeplink_programid", 0);
            }

            if (programId > 0) {
                AppHelper.openOnDemandProgramDetails(this, programId, false);
            }


        }
    

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.action_bar_starting_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {

        super.onPause();
        SkyPlusApplication.onAppPaused();

        menuHelper.execOnPause();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        // Undoes the registration made in onResume; the same receiver instance is used for both
        // calls.
        unregisterReceiver(skyQReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are bound before the superclass call, and true is returned so the menu is always
        // displayed.
        menuHelper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        SkyPlusApplication.resumeActivity(this);

        menuHelper.execOnResume();

        // These run on every resume, not only after creation.
        Suggestion.getConnectAndSyncManager().startPlannerSync(false);
        AppHelper.getSessionTracker().trackProgramme(NavSection.LANDING_PAGE);

        registerReceiver(skyQReceiver, new IntentFilter("skyq"));
    }

}
