/*
 * Static queries of the device's network state through the system ConnectivityManager and
 * WifiManager services; nothing is cached, and each method looks the service up afresh.
 */
package com.welravel.android.skyplus.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.welravel.android.skyplus.shared.model.SharedState;

public final class NetworkUtils
{

    public static String getWifiSsid(SharedState dataModel)
    {
        WifiManager wifiMgr = (WifiManager) dataModel.context.getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiMgr.getConnectionInfo().getSSID();

        // Returns an empty string in place of a null SSID, so callers need no null check.
        return ssid != null ? ssid : "";
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected, unlike isWifiConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isWifiEnabled(Context context)
    {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is on, which holds even when no network is joined.
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }
}
