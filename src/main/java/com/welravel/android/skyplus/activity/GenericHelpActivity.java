/*
 * Shows a help page whose title and address arrive as the "helpTitle" and "helpURL" intent extras.
 * onCreate does one of two things. If the address ends with the phone set-up base, it builds a
 * menu whose two rows get HelpLinkClickListeners for set-up pages 1 and 2. Otherwise loadHelpPage
 * loads the address into a WebView, and onNewIntent repeats that with new extras. Back moves
 * through WebView history before leaving, and pause and resume are reported to SkyPlusApplication.
 */
package com.welravel.android.skyplus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;

public class GenericHelpActivity extends FragmentActivity {

    /**
     * Null until loadHelpPage runs, and it stays null on the phone set-up menu; onBackPressed
     * checks for that.
     */
    private WebView webView;

    /**
     * Looked up in loadHelpPage and left package-visible; this class does not read it afterwards.
     */
    View loadingContainer;

    /**
     * Builds an ACTION_SENDTO intent for one recipient with the given subject and body. A null cc
     * stores a null CC extra rather than an array.
     */
    public static Intent createEmailIntent(String email, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] { cc });
        return intent;
    }

    /**
     * Expects extras that hold "helpTitle" and "helpURL"; a missing title throws
     * NullPointerException at the first equals call. The title decides the orientation and whether
     * JavaScript is on, and it is then shown in the header.
     */
    private void loadHelpPage(Bundle extras) {
        setContentView(R.layout.help_layout);
        // On tablets the set-up pages are locked to landscape
        if (extras.getString("helpTitle").equals(getString(R.string.help_setup)) && DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        webView = (WebView) findViewById(R.id.WebView);
        loadingContainer = findViewById(R.id.loadingProgressBarContainer);

        if (extras.getString("helpTitle").equals(getString(R.string.help_setup))
            || extras.getString("helpTitle").equals(getString(R.string.forgotten_username_title))
            || extras.getString("helpTitle").equals(getString(R.string.forgotten_password_title))
            || extras.getString("helpTitle").equals(getString(R.string.sign_up_for_a_sky_id))) {
            // Only these pages get JavaScript enabled
            webView.getSettings().setJavaScriptEnabled(true);
        }

        TextView headerBarTitle = (TextView) findViewById(R.id.header_bar_title);
        headerBarTitle.setText(extras.getString("helpTitle"));

        // Both clients are set before loadUrl, so the first load already goes through them.
        GenericHelpChromeClient helpChromeClient = new GenericHelpChromeClient(this, this);
        webView.setWebChromeClient(helpChromeClient);

        GenericHelpWebViewClient helpWebViewClient = new GenericHelpWebViewClient(this);
        webView.setWebViewClient(helpWebViewClient);

        webView.loadUrl(extras.getString("helpURL"));
        webView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Opens another instance of this activity, passing the same two extras that onCreate and
     * loadHelpPage read.
     */
    static void startHelpActivity(GenericHelpActivity activity, String helpTitle, String helpUrl) {
        Intent intent = new Intent(activity, GenericHelpActivity.class);
        intent.putExtra("helpTitle", helpTitle);
        intent.putExtra("helpURL", helpUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // webView is null on the phone set-up menu, so there Back always leaves the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    /**
     * The theme is set before super.onCreate, so it applies to the window this activity creates.
     * The layout is chosen by whether helpURL ends with the phone set-up base address, and a
     * missing helpURL throws at endsWith.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Phones use a theme without a title bar
        if (!DisplayConfig.isTablet) {
            setTheme(android.R.style.Theme_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // requestFeature must run before setContentView, which both branches below call.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            // Phones are kept in portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // The phone set-up page lists its numbered sub-pages instead of loading a WebView
        if (extras.getString("helpURL").endsWith(getString(R.string.help_setup_phone_base_local_url))) {
            setContentView(R.layout.help_setup_phone_layout);

            // The sub-page addresses append "1.html" and "2.html" directly to helpURL, with no
            // separator added.
            String setUpPage1URL = extras.getString("helpURL") + "1.html";
            String setUpPage2URL = extras.getString("helpURL") + "2.html";
            RelativeLayout setUpPage1 = (RelativeLayout) findViewById(R.id.setUp1);
            setUpPage1.setOnClickListener(new HelpLinkClickListener(this, setUpPage1URL, getString(R.string.help_setup),
                getString(R.string.help_setup)));
            RelativeLayout setUpPage2 = (RelativeLayout) findViewById(R.id.setUp2);
            setUpPage2.setOnClickListener(new HelpLinkClickListener(this, setUpPage2URL, getString(R.string.help_setup),
                getString(R.string.help_setup)));

            TextView headerBarTitle = (TextView) findViewById(R.id.header_bar_title);
            headerBarTitle.setText(extras.getString("helpTitle"));

        }
        else {
            loadHelpPage(extras);
        }
    }

    /**
     * Reuses this activity for a new help request. loadHelpPage sets the content view again and
     * loads the new URL, without the phone set-up check that onCreate makes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadHelpPage(intent.getExtras());
    }

    /**
     * Each pause is reported to SkyPlusApplication, and each resume hands this activity to it;
     * GettingSetUpActivity makes the same pair of calls.
     */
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
