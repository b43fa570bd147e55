/*
 * Connect-and-sync view for the TV-control screen, where the keep-planner control is the
 * control_tv_with_stb_header view.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.app.Activity;

import com.welravel.android.skyplus.R;

public final class ControlTvConnectView extends ConnectAndSyncView {

    public ControlTvConnectView(Activity activity, ConnectAndSyncModel observable, boolean keepPlannerVis) {
        super(activity, observable, keepPlannerVis);
    }

    @Override
    protected final void setupViews() {
        // Setup here only binds the buttons once more.
        super.bindButtons();
    }

    @Override
    protected final void setKeepPlannerVisible(boolean visible) {
        this.setVisibilityById(visible, R.id.control_tv_with_stb_header);
    }

}
