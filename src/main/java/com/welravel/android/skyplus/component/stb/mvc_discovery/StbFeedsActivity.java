/*
 * Shows settings for one box, named by the deviceName and deviceID intent extras: its id under a
 * card-number label, its friendly name and whether it uses one or two satellite feeds. Choosing a
 * feed stores the count under the device id, passes it to the clash manager and enables the resync
 * button. onCreate gives that button one of two roles: resync if this box is the one currently
 * connected, otherwise connect to it. connectToSelectedBox forces a reload, reconnects by id and
 * hands over to the connect-and-sync screen. Friendly names are checked for allowed characters,
 * length and clashes with other boxes' names.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.view.EditTextListener;
import com.welravel.android.skyplus.view.SkyFontEditTextRegular;
import com.welravel.android.tracking.AppHelper;

public class StbFeedsActivity extends FragmentActivity implements EditTextListener{

    private static String logTag = StbFeedsActivity.class.getSimpleName();
    /**
     * Both start empty and are replaced from the intent in onCreate; getStringExtra returns null
     * for a missing extra.
     */
    private String deviceName = "";
    String deviceId = "";

    ServiceContainer appModel;

    @InjectView(R.id.header_bar_title)
    TextView headerTitleView;

    @InjectView(R.id.stb_feeds_device_name)
    TextView deviceNameView;

    @InjectView(R.id.stb_feeds_device_serial)
    TextView deviceTitleView;

    @InjectView(R.id.stb_feeds_button_one)
    TextView stbFeedsOne;

    @InjectView(R.id.stb_feeds_button_two)
    TextView stbFeedsTwo;

    @InjectView(R.id.stb_feeds_friendly_name)
    SkyFontEditTextRegular stbFeedFriendlyName;

    @InjectView(R.id.resyncToBox)
    Button resyncToBox;


    /**
     * Button one selects 1 feed and any other id selects 2; the resync button is enabled once a
     * choice is made.
     */
    @OnClick({R.id.stb_feeds_button_one, R.id.stb_feeds_button_two})
    public void toggleFeedCount(View v) {
        setFeedSelected((v.getId() == R.id.stb_feeds_button_one ? 1 : 2));
        resyncToBox.setEnabled(true);
    }

    /**
     * A button shows as selected only for the values 1 and 2; any other value selects neither
     * button but is still stored and passed on.
     */
    private void setFeedSelected(int feeds) {

        stbFeedsOne.setSelected(feeds == 1);
        stbFeedsTwo.setSelected(feeds == 2);
        // The preference key is the device id itself, which onCreate reads back through
        // getPreferenceInt.
        AppHelper.putPreferenceInt(deviceId, feeds);
        appModel.getClashManager().refreshSatelliteFeed(deviceId, feeds);
    }

    /**
     * Forces a reload and reconnects to the selected box.
     */
    void connectToSelectedBox(boolean resync) {
        SkyPlusApplication.getDeviceModel().putBooleanPreference("forceReload", true);
        StbSubscriptionManager stbHelper = appModel.getStbHelper();
        // Disconnect first, then enable connecting and connect by id, so the manager moves from
        // any current box to this one.
        stbHelper.disconnectIfConnected();
        stbHelper.setConnectToBoxesEnabled(true);
        stbHelper.connectToStbByName(deviceId);
        // Finishing here means going back skips the feeds screen.
        startActivity(new Intent(this, StbConnectAndSyncActivity.class));
        finish();
    }

    /**
     * Checks the friendly name and shows an error on the field if it is not accepted.
     */
    boolean isValidFriendlyName(String name) {
        boolean valid = false;
        // Checks run in order: characters outside the pattern first, then a trimmed length over
        // 15, then duplicates; null or blank names skip the first two. Example: "Living room box
        // 2" trims to 17 characters and gets the length error.
        if (name != null && !"".equals(name.trim()) && !name.trim().matches("[a-zA-Z\\d'-.? ]*")) {
            stbFeedFriendlyName.setError(getString(R.string.error_friendly_name));
        } else if (name != null && !"".equals(name.trim()) && name.trim().length() > 15) {
            stbFeedFriendlyName.setError(getString(R.string.error_friendly_name_char_count));
        } else {
            // The name must not already be used by another box, whatever its letter case.
            String lowerCaseMatch = AppHelper.getBoxNameByKey(name.toLowerCase());
            String upperCaseMatch = AppHelper.getBoxNameByKey(name.toUpperCase());
            String exactMatch = AppHelper.getBoxNameByKey(name);
            // The name is valid only if none of the three lookups finds a box name; every error
            // branch leaves valid false.
            if (lowerCaseMatch == null && upperCaseMatch == null && exactMatch == null) {
                valid = true;
            } else {
                stbFeedFriendlyName.setError(getString(R.string.error_friendly_name_duplicate));
            }
        }
        return valid;
    }

    /**
     * Hides the soft keyboard for the friendly name field's window and then clears the field's
     * focus.
     */
    void hideKeyboard() {
        ((InputMethodManager) getApplicationContext().getSystemService("input_method"))
                .hideSoftInputFromWindow(stbFeedFriendlyName.getWindowToken(), 2);
        stbFeedFriendlyName.clearFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if( !DisplayConfig.isTablet )
        {
            setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);

        this.getApplication();
        appModel = SkyPlusApplication.getAppComponent();

        if( DisplayConfig.isTablet )
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }


        setContentView(R.layout.stb_feeds);

        ButterKnife.inject(this);

        // deviceId drives everything below: the header text, the stored feed count, the box name
        // lookup and the connected-box check.
        deviceName = getIntent().getStringExtra("deviceName");
        deviceId = getIntent().getStringExtra("deviceID");
        headerTitleView.setText(deviceId);
        deviceNameView.setText(deviceName);
        deviceTitleView.setText(getString(R.string.settings_with_card_number) +" "+deviceId);

        // Restores the stored feed count; this also sends the count to the clash manager on every
        // create.
        setFeedSelected(AppHelper.getPreferenceInt(deviceId));

        // A stored friendly name, if there is one, replaces the id in the header and fills the
        // name field.
        String stbName = AppHelper.getBoxName(deviceId);

        if (null != stbName) {
            stbFeedFriendlyName.setText(stbName);
            headerTitleView.setText(stbName);
        }

        // The name field reports to this activity as its EditTextListener and also gets an editor
        // action listener and a text watcher built on this activity.
        stbFeedFriendlyName.setListener(this);
        stbFeedFriendlyName.setOnEditorActionListener(new FriendlyNameEditorActionListener(this));
        stbFeedFriendlyName.addTextChangedListener(new SearchTextWatcher(this));

        String currentDeviceId = appModel.getStbHelper().getCurrentDeviceName();
        Log.d(logTag, "Connected STB : " + currentDeviceId + "   Selected STB : " + deviceId);

        // Equal ids mean this box is the one connected, so the button resyncs; otherwise it
        // connects to this box.
        if (deviceId.equals(currentDeviceId)) {
            resyncToBox.setText(R.string.resync_The_Planner);
            resyncToBox.setOnClickListener(new FeedsRefreshClickListener(this));
        } else {
            resyncToBox.setText(R.string.connect_To_Box);
            resyncToBox.setOnClickListener(new FeedsSettingsClickListener(this));
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The application is told about pause and resume, the same as on the discovery screen.
        SkyPlusApplication.onAppPaused();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }

}
