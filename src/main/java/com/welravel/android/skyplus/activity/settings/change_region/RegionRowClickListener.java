/*
 * On click, passes the region name captured when the row was bound to the adapter's listener,
 * which is the activity, and the activity forwards it to the presenter.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.view.View;

final class RegionRowClickListener implements View.OnClickListener {
    private RegionListAdapter adapter;
    private String regionName;

    RegionRowClickListener(RegionListAdapter adapter, String regionName) {
        this.adapter = adapter;
        this.regionName = regionName;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onRegionSelected(this.regionName);
    }
}
