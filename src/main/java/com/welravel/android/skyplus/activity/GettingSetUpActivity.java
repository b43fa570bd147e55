/*
 * Shows the getting-set-up help menu. Two click handlers build help addresses from the URL
 * manager's help-and-settings base plus a string resource. They open each address in
 * GenericHelpActivity under the set-up title, the title that makes that activity lock tablets to
 * landscape and enable JavaScript. Pause and resume are reported to SkyPlusApplication.
 */
package com.welravel.android.skyplus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;

public class GettingSetUpActivity extends FragmentActivity {
    @InjectView(R.id.header_bar_title)
    TextView headerBarTitle;

    /**
     * A null URL opens nothing. Otherwise the extras use the same keys that GenericHelpActivity
     * reads.
     */
    private void openHelpPage(String helpUrl, String helpTitle) {
        if (helpUrl != null) {
            Intent goToHelpPageIntent = new Intent(this, GenericHelpActivity.class);
            goToHelpPageIntent.putExtra("helpURL", helpUrl);
            goToHelpPageIntent.putExtra("helpTitle", helpTitle);
            startActivity(goToHelpPageIntent);
        }
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires.
     */
    public void compatibleBoxLinkClicked(View v) {
        String helpUrlPath = Suggestion.getUrlManager().getHelpAndSettings()
                                + getString(R.string.help_setup_compatible_box_url);
        openHelpPage(helpUrlPath, getString(R.string.help_setup));
    }

    public void connectWiFiLinkClicked(View v) {
        String helpUrlPath = Suggestion.getUrlManager().getHelpAndSettings()
                                + getString(R.string.help_setup_connect_wifi_url);
        openHelpPage(helpUrlPath, getString(R.string.help_setup));
    }

    /**
     * The theme is set before super.onCreate so that it applies to this activity's window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Phones use a theme without a title bar
        if (!DisplayConfig.isTablet) {
            setTheme(android.R.style.Theme_NoTitleBar);
        }
        super.onCreate(savedInstanceState);

        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            // Phones are kept in portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.getting_set_up_layout);
        // Must follow setContentView so headerBarTitle is found in the inflated layout; before
        // this call the field is null.
        ButterKnife.inject(this);

        headerBarTitle.setText(getString(R.string.help_setup));

        // Records a visit to the help section with the session tracker.
        AppHelper.getSessionTracker().trackProgramme(NavSection.HELP);
    }

    @Override
    protected void onPause() {
        // Each pause is reported to SkyPlusApplication, and each resume hands this activity to it.
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }
}
