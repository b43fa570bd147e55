/*
 * Android screen that shows a web page chosen by MyAccountPresenter. onCreate builds the views,
 * then an AppRedirectUrls from the installed-app check and the SDK version, hands it to a new
 * presenter and calls load. The presenter answers through the MyAccountView methods: showProgress
 * first, then either hideProgress and showUrl, or showError, which shows a toast and closes the
 * screen.
 */
package com.welravel.android.skyplus.activity.settings.myaccount;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

public class MyAccountActivity extends FragmentActivity implements MyAccountView {

    private WebView webView;
    private ProgressBar progressBar;
    private MyAccountPresenter presenter;

    @Override public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public final void showUrl(String url) {
        webView.loadUrl(url);
        // The web view is made visible only after it has been given the URL.
        webView.setVisibility(View.VISIBLE);
    }

    @Override public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override public final void showError() {
        Toast.makeText(this, R.string.error_default_error_message, Toast.LENGTH_LONG).show();
        // The screen closes right after the error toast, so no empty page stays open.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme runs before super.onCreate and setContentView, so the layout is inflated with
        // this theme; tablets keep their default theme.
        if(!DisplayConfig.isTablet){
            this.setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Tablets are locked to landscape and phones to portrait, each still turning with the
        // sensor between the two sides of that orientation.
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.my_account_activity_layout);

        // The views must be found before presenter.load, because load calls showProgress at once,
        // and that uses progressBar.
        progressBar = (ProgressBar) findViewById(R.id.my_account_progress_bar);
        webView = (WebView) findViewById(R.id.my_account_webview);

        AppRedirectUrls urls = new AppRedirectUrls(Suggestion.getUrlManager(), SkyPlusUtils.isSkyServiceInstalled(this), SkyPlusUtils.getSdkVersion());
        presenter = new MyAccountPresenter(Suggestion.getAppComponent().getMySkyService(), urls, this);
        presenter.load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        // The same fade animations are used on leaving as on entering.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }
}
