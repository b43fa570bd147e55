/*
 * Shows an animated splash screen while a BootstrapChecker decides where the app goes, and acts on
 * each BootstrapCallback result it reports. No network or an error shows a retry/exit dialog, and
 * a required upgrade shows UpgradeDialogFragment. Deep-link results open OnDemandActivity or
 * LandingPageActivity with numeric ids, and an unsupported case goes to LandingPageActivity. The
 * checker is built in onCreate from OS and app version info and the launching intent, started on
 * resume and stopped on pause.
 */
package com.welravel.android.skyplus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AnalyticsBase;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.OnDemandActivity;

public class GenreListActivity extends FragmentActivity implements BootstrapCallback {
    private AnimationDrawable splashAnimation;
    private BootstrapChecker presenter;
    private UrlManager urlManager;

    /**
     * Shows an alert with retry and exit buttons and a cancel listener, each built with this
     * activity.
     */
    private void showNoConnectionDialog(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_no_connection_title).setMessage(R.string.error_no_network)
                .setPositiveButton(R.string.button_retry, new GenreListRestartListener(this))
                .setNegativeButton(R.string.button_exit, new GenreListDismissListener(this))
                .setOnCancelListener(new GenreListCancelListener(this))
                .setIcon(R.drawable.ic_dialog_alert).show();
    }

    @Override
    public final void onNoNetwork() {
        showNoConnectionDialog(R.string.error_no_connection_title, R.string.error_no_network);
    }

    @Override
    public final void onUpgradeRequired(String url) {
        // Shown through the support fragment manager under the tag "upgradeDialog"; the dialog
        // receives the upgrade URL.
        UpgradeDialogFragment.newInstance(url).show(getSupportFragmentManager(), "upgradeDialog");
    }

    /**
     * programApiId must be a decimal int. Otherwise Integer.parseInt throws NumberFormatException
     * before anything is tracked or started. Example: "1234" becomes deeplink_programid 1234, with
     * classification SHOWCASE.
     */
    @Override
    public final void onDetailsAvailable(String programApiId, String deeplinkType) {
        final Intent intent = new Intent(this, OnDemandActivity.class);
        final Bundle bundle = new Bundle();

        bundle.putString("intentClassification", "SHOWCASE");
        bundle.putInt("deeplink_programid", Integer.parseInt(programApiId));
        intent.putExtras(bundle);

        // The selection is tracked with the deep-link type just before the activity starts.
        AppHelper.getSessionTracker().trackSelection(deeplinkType);
        startActivity(intent);
    }

    /**
     * Both ids are parsed to ints the same way, so a non-numeric channel or event id throws before
     * the landing page opens.
     */
    @Override
    public final void onFullDetailsAvailable(String channelId, String eventId, String deeplinkType) {
        final Intent intent = new Intent(this, LandingPageActivity.class);
        final Bundle bundle = new Bundle();

        bundle.putInt("deeplink_channelid", Integer.parseInt(channelId));
        bundle.putInt("deeplink_eventid", Integer.parseInt(eventId));
        intent.putExtras(bundle);

        AppHelper.getSessionTracker().trackSelection(deeplinkType);
        startActivity(intent);
    }

    @Override
    public final void onError() {
        showNoConnectionDialog(R.string.error_no_connection_title, R.string.error_no_network);
    }

    @Override
    public final void onNotSupported() {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LandingPageActivity in
        // the task and brings that instance forward.
        startActivity(new Intent(this, LandingPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stop();
    }

    /**
     * presenter is created in onCreate, which always runs before onResume, so start and stop never
     * see null. Checking happens only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SkyPlusApplication app = (SkyPlusApplication) getApplication();
        urlManager = Suggestion.getUrlManager();
        AnalyticsBase.setAppVersion(urlManager.getMetricsHost());

        app.configureDisplay(getWindowManager().getDefaultDisplay());

        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.splash_screen);

        // The logo's background resource is cast to AnimationDrawable and started; the cast fails
        // if the resource is not an animation list.
        ImageView img = (ImageView) findViewById(R.id.sky_plus_playing_symbol);
        img.setBackgroundResource(R.drawable.splash_animated_logo_skyplus);
        splashAnimation = (AnimationDrawable) img.getBackground();
        splashAnimation.start();

        // appVersion stays null if the package lookup fails, and that null is passed on to
        // VersionInfo.
        Integer appVersion = null;

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(GenreListActivity.class.getSimpleName(), "Unable to find version of app!!!");
        }

        String.format("os: %s, version: %s", SkyPlusUtils.getSdkVersion(), appVersion);

        VersionInfo versionInfo = new VersionInfo(SkyPlusUtils.getSdkVersion(), appVersion, getIntent());

        // Built last, after the layout and version info exist; it begins checking only when
        // onResume calls start.
        presenter = new BootstrapChecker(
                this,
                this,
                Suggestion.getAppComponent().getBootstrapService(),
                versionInfo,
                new NetworkUtils()
        );
    }
}
