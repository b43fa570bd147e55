/*
 * Drives the box discovery screen with a Wi-Fi link that reads as connected while the radio reads
 * as off. It starts the activity and then hands two parsed device descriptions to the app's
 * subscription manager as if they had been found. Once the main looper has run, it checks that the
 * list holds one row with the box's model and card number, and that the row's settings control
 * starts the feeds screen with that box's ID and name.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import static com.welravel.android.skyplus.component.stb.device.StbDeviceTest.description;
import static com.welravel.android.skyplus.component.stb.device.StbDeviceTest.service;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.device.StbDevice;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The discovery screen lists each box found and opens its settings from the row.
 */
@RunWith(RobolectricTestRunner.class)
public class StbDiscoveryActivityTest {

    @Test
    public void foundBoxIsListedAndOpensItsSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Wi-Fi link is up but the radio reads as off, so no SSDP search goes out.
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The shadow reports Wi-Fi as CONNECTED and available, so the network reads as usable even
        // though the radio stays off.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start and resume, so its views exist before
        // any device arrives.
        StbDiscoveryActivity activity = Robolectric.buildActivity(StbDiscoveryActivity.class).setup().get();

        // Devices go to the manager held by the app component, not to the activity, so a row can
        // appear only through the activity's own link to that manager.
        StbSubscriptionManager boxes = Suggestion.getAppComponent().getStbHelper();
        // Both descriptions share a base URL and "1a0" but differ in device type and services; the
        // one-row check below shows that they count as one box.
        boxes.handleDevice(StbDevice.parse(description("http://127.0.0.1:49153/", "SkyServe:2", "1a0",
                service("SkyBrowse:2", "SkyBrowse") + service("SkyBook:2", "SkyBook")), "", Suggestion.getAccount()));
        boxes.handleDevice(StbDevice.parse(description("http://127.0.0.1:49153/", "SkyControl:2", "1a0",
                service("SkyPlay:2", "SkyPlay")), "", Suggestion.getAccount()));
        // Runs main-looper tasks due within one second, so work posted while the devices were
        // handled has finished before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LinearLayout list = (LinearLayout) activity.findViewById(R.id.stb_list_vertical);
        assertEquals(1, list.getChildCount());
        assertEquals("HD Box", ((TextView) list.findViewById(R.id.stb_item_model_description)).getText().toString());
        assertEquals(activity.getString(R.string.settings_with_card_number) + "0123456789",
                ((TextView) list.findViewById(R.id.stb_item_number)).getText().toString());

        // Robolectric records the intent that the click starts instead of launching a screen, and
        // getNextStartedActivity returns that intent.
        list.findViewById(R.id.stb_item_settings).performClick();
        Intent feeds = shadowOf(activity).getNextStartedActivity();
        assertEquals(StbFeedsActivity.class.getName(), feeds.getComponent().getClassName());
        assertEquals("0123456789", feeds.getStringExtra("deviceID"));
        assertEquals("HD Box", feeds.getStringExtra("deviceName"));
    }
}
