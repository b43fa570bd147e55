/*
 * Click handler that asks the activity to reconnect to the selected box, passing true, on every
 * click; it keeps no state besides the activity reference.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

final class FeedsSettingsClickListener implements View.OnClickListener {
    private StbFeedsActivity activity;

    FeedsSettingsClickListener(StbFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Calls connectToSelectedBox(true), the same call the refresh listener makes.
        activity.connectToSelectedBox(true);
    }
}
