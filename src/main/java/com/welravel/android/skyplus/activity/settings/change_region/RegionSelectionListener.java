/*
 * Callback for a tapped region row, carrying that row's region name.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

interface RegionSelectionListener {
    public void onRegionSelected(String regionName);
}
