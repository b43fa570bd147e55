/*
 * Turns Wi-Fi off in Robolectric's shadows, both the WifiManager switch and the Wi-Fi NetworkInfo.
 * It then starts StbConnectAndSyncActivity and checks that the screen shows the not-connecting
 * panel with the no-Wi-Fi title instead of the loading view.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welravel.android.skyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connect and sync tells the user when there is no Wi-Fi to find a box on.
 */
@RunWith(RobolectricTestRunner.class)
public class StbConnectAndSyncActivityTest {

    @Test
    public void withoutWifiTheNotConnectingPanelShows() {
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Both the detailed state and the state of the Wi-Fi info are DISCONNECTED, while the info
        // still reports the network as available.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        StbConnectAndSyncActivity activity = Robolectric.buildActivity(StbConnectAndSyncActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the panels are in
        // their final state when checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.planner_not_connecting_to_stb).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_stb).getVisibility());
        assertEquals(activity.getString(R.string.stb_with_no_wifi),
                ((TextView) activity.findViewById(R.id.not_connecting_title)).getText().toString());
    }
}
