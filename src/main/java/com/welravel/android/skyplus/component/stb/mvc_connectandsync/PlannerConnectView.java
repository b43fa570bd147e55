/*
 * Connect-and-sync view for the planner screen. It uses the planner_not_connecting_to_stb panel
 * instead of the base class's tablet one and has no keep-planner control. Its disabled and
 * no-Wi-Fi cases skip the keep-planner step, and its searching case leaves the header text alone.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.app.Activity;

import com.welravel.android.skyplus.R;

public final class PlannerConnectView extends ConnectAndSyncView {

    public PlannerConnectView(Activity activity, ConnectAndSyncModel model, boolean keepPlannerVis) {
        super(activity, model, keepPlannerVis);
        StringBuilder str = new StringBuilder("SKY: ");
        str.append(this.getClass().getSimpleName());

    }

    private void showOnlyNotConnecting() {
        this.setViewVisible(true, this.notConnectingView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingStbView);
        this.setViewVisible(false, this.noStbFoundView);
    }

    @Override
    protected final void bindViews(boolean keepPlannerVis) {
        super.bindViews(keepPlannerVis);
        this.notConnectingView = this.activity.findViewById(R.id.planner_not_connecting_to_stb);
    }

    @Override
    protected final void setupViews() {
        super.bindButtons();
    }

    /**
     * Does nothing, so the keep-planner call in refreshView has no effect here.
     */
    @Override
    protected final void setKeepPlannerVisible(boolean visible) {
    }

    /**
     * Shows the not-connecting panel without setting any text or the keep-planner control.
     */
    @Override
    protected final void showStbDisabled() {
        this.showOnlyNotConnecting();
    }

    @Override
    public final void showWifiNotAvailable() {
        this.showOnlyNotConnecting();
        this.setTextById(R.id.not_connecting_title, R.string.stb_with_no_wifi);
        this.setTextById(R.id.not_connecting_text, R.string.connect_instructions_no_wifi);
    }

    @Override
    public final void showPlannerSyncing() {
        super.showPlannerSyncing();
        this.setViewVisible(false, this.notConnectingView);
    }

    @Override
    public final void showSearchTimedOut() {
        super.showSearchTimedOut();
        this.setViewVisible(false, this.notConnectingView);
    }

    @Override
    public final void showConnectButton() {
        super.showConnectButton();
        this.setViewVisible(false, this.notConnectingView);
    }

    /**
     * Shows the same panels as the base version, but does not reset the control_tv_with_stb_header
     * text.
     */
    @Override
    public final void showSearching() {
        this.setViewVisible(true, this.loadingStbView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.noStbFoundView);
        this.setViewVisible(false, this.notConnectingView);
        this.setVisibilityById(true, R.id.loading_stb);
    }
}
