/*
 * Click handler that asks the activity to reconnect to the selected box, passing true, whenever
 * the attached view is clicked; the clicked view itself is never read.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

final class FeedsRefreshClickListener implements View.OnClickListener {
    private StbFeedsActivity activity;

    FeedsRefreshClickListener(StbFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Calls connectToSelectedBox(true), the same call the settings listener makes.
        activity.connectToSelectedBox(true);
    }
}
