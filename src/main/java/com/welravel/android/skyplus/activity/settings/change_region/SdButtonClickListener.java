/*
 * Routes an SD button click to the activity's presenter, which rebuilds the list from SD region
 * names without changing the saved region.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.view.View;

final class SdButtonClickListener implements View.OnClickListener {
    private ChangeRegionActivity activity;

    SdButtonClickListener(ChangeRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.presenter.selectSd();
    }
}
