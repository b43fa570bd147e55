/*
 * Base view for the connect-and-sync screen, which maps the model's ConnectionState onto five
 * panels: searching, connect button, planner loading, no box found and not connecting. The
 * constructor binds the panels and then calls the subclass hooks. refreshView asks the model for
 * the state, which re-runs its state machine, and shows one panel, or it leaves for the planner
 * listings when a cached planner is in use. Subclasses decide what the keep-planner control is and
 * may change which not-connecting panel is used.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.activity.GettingSetUpActivity;
import com.welravel.android.skyplus.component.mvc_base.ActivityViews;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.tracking.AppHelper;

public abstract class ConnectAndSyncView extends ActivityViews {
    protected View loadingPlannerView;
    protected View loadingStbView;
    protected View connectToStbView;
    protected View noStbFoundView;
    protected View notConnectingView;
    protected Activity activity;
    private ConnectAndSyncModel model;
    private LinearLayout plannerSyncLayout;

    /**
     * bindViews runs before setupViews, so the subclass hook sees bound panels. bindViews can be
     * overridden and runs during this constructor, before any subclass field is set.
     */
    protected ConnectAndSyncView(Activity activity, ConnectAndSyncModel model, boolean keepPlannerVis) {
        super(activity);
        if (activity != null) {
            this.activity = activity;
            this.model = model;
            this.bindViews(keepPlannerVis);
            this.bindButtons();
            this.setupViews();
            this.plannerSyncLayout = (LinearLayout) this.activity.findViewById(R.id.planner_sync_layout);
        }
    }

    /**
     * Shows only the not-connecting panel and sets the other four panels to GONE.
     */
    private void showOnlyNotConnecting() {
        this.setViewVisible(true, this.notConnectingView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingStbView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.noStbFoundView);
    }

    protected final void bindButtons() {
        this.activity.findViewById(R.id.plannerLoadingBtn);
        this.activity.findViewById(R.id.scan_again);
        this.activity.findViewById(R.id.learn_to_connect_to_stb);
        this.activity.findViewById(R.id.control_tv_with_stb_header);
    }

    /**
     * Sets the max before the progress so the value is measured against the new count; for
     * example, a value of 3 with a count of 10 fills 30%.
     */
    public final void setLoadingProgress(int value, int progressValuesCount) {
        ProgressBar progress = (ProgressBar) this.activity.findViewById(R.id.loading_progress_bar);
        progress.setVisibility(View.VISIBLE);
        progress.setMax(progressValuesCount);
        progress.setProgress(value);
    }

    @Override
    public final void setClickListener(int res, View.OnClickListener listener) {
        this.activity.findViewById(res).setOnClickListener(listener);
    }

    /**
     * A null flags leaves the intent's flags untouched, while any value, even 0, replaces them.
     * When planner is true, it adds the boolean extra KIDS_PLANNER.
     */
    public final void startActivityWithFlags(Class<?> activityClass, Integer flags, boolean planner) {
        Intent intent = new Intent(this.activity, activityClass);
        if (planner) {
            intent.putExtra("KIDS_PLANNER", true);
        }

        if (flags != null) {
            intent.setFlags(flags);
        }

        this.activity.startActivity(intent);
    }

    public final void setLoadingText(String loadingText) {
        ((TextView) this.activity.findViewById(R.id.loading_progress_text)).setText(loadingText);
    }

    @Override
    public final void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        AppHelper.showAlertDialog(activity, title, message, listener);
    }

    /**
     * Finds the five panels in the activity. keepPlannerVis can only show the keep-planner button
     * inside the connect panel; it never hides it.
     */
    protected void bindViews(boolean keepPlannerVis) {
        this.loadingStbView = this.activity.findViewById(R.id.loading_stb);
        this.connectToStbView = this.activity.findViewById(R.id.connect_to_stb);
        this.noStbFoundView = this.activity.findViewById(R.id.planner_no_stb_found);
        this.loadingPlannerView = this.activity.findViewById(R.id.loading_planner);
        this.notConnectingView = this.activity.findViewById(R.id.planner_not_connecting_to_stb_tablet);
        if (keepPlannerVis) {
            Button keepPlannerButton = (Button) this.connectToStbView.findViewById(R.id.button_keep_planner);
            keepPlannerButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void setViewVisible(boolean visible, View view) {
        // Uses GONE rather than INVISIBLE, so hidden panels take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract void setupViews();

    protected final void setTextById(int id, int stringId) {
        ((TextView) this.activity.findViewById(id)).setText(stringId);
    }

    protected abstract void setKeepPlannerVisible(boolean visible);

    /**
     * Lays the sync area out horizontally in landscape and vertically otherwise, then shows the
     * panel for the state.
     */
    public final void refreshView() {
        Configuration config = this.activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.plannerSyncLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            this.plannerSyncLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // getConnectionState re-runs the model's state machine, so refreshing the view can start a
        // connect.
        ConnectionState connectionState = this.model.getConnectionState();
        // The keep-planner control follows whether a saved box was missing; the disabled and
        // no-Wi-Fi cases then force it on.
        this.setKeepPlannerVisible(this.model.isNoLastBox());
        switch (connectionState) {
            case CONNECT_TO_STB_DISABLED:
                this.showStbDisabled();
                break;
            case WIFI_NOT_AVAILABLE:
                this.showWifiNotAvailable();
                break;
            case SEARCHING_FOR_STB:
                this.showSearching();
                break;
            // Connecting reuses the searching panel with a fixed heading.
            case CONNECTING:
                this.showSearching();
                ((TextView) this.activity.findViewById(R.id.looking_for_stb_boxes)).setText("Connecting to Sky+HD Box");
                break;
            case SHOW_CONNECT_TO_BUTTON:
                this.showConnectButton();
                break;
            case CACHED_PLANNER:
                // Flags of 0 clears the intent's flags rather than leaving them unset.
                this.startActivityWithFlags(PlannerListingsActivity.class, Integer.valueOf(0), false);
                break;
            case SEARCHING_TIMED_OUT:
                this.showSearchTimedOut();
                break;
            case PLANNER_SYNCING:
                this.showPlannerSyncing();
                break;
            // CONNECTED and PLANNER_LOADING_COMPLETED leave the panels as they are.
            default:
                return;
        }

    }

    /**
     * Sets no text, so the not-connecting panel keeps whatever title and body it had last.
     */
    protected void showStbDisabled() {
        this.showOnlyNotConnecting();
        this.setKeepPlannerVisible(true);
        this.setVisibilityForId(false, R.id.loading_stb);
    }

    @Override
    public final void finishActivity() {
        this.activity.finish();
    }

    /**
     * Fills the not-connecting panel with the no-Wi-Fi title and instructions.
     */
    public void showWifiNotAvailable() {
        this.showOnlyNotConnecting();
        this.setTextById(R.id.not_connecting_title, R.string.stb_with_no_wifi);
        this.setTextById(R.id.not_connecting_text, R.string.connect_instructions_no_wifi);
        this.setKeepPlannerVisible(true);
        this.setVisibilityForId(false, R.id.loading_stb);
    }

    public void showPlannerSyncing() {
        this.setViewVisible(true, this.loadingPlannerView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingStbView);
        this.setViewVisible(false, this.noStbFoundView);
        this.setViewVisible(false, this.notConnectingView);
    }

    public void showSearchTimedOut() {
        this.setViewVisible(true, this.noStbFoundView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingStbView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.notConnectingView);
    }

    public void showConnectButton() {
        this.setViewVisible(true, this.connectToStbView);
        this.setViewVisible(false, this.loadingStbView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.noStbFoundView);
        this.setViewVisible(false, this.notConnectingView);
    }

    public void showSearching() {
        this.setViewVisible(true, this.loadingStbView);
        this.setViewVisible(false, this.connectToStbView);
        this.setViewVisible(false, this.loadingPlannerView);
        this.setViewVisible(false, this.noStbFoundView);
        this.setViewVisible(false, this.notConnectingView);
        // Resets the header text, then makes loading_stb visible.
        this.setTextById(R.id.control_tv_with_stb_header, R.string.control_tv_with_stb);
        this.setVisibilityById(true, R.id.loading_stb);
    }

    /**
     * Opens the set-up help screen and records a help event in analytics.
     */
    public final void openGettingSetUp() {
        Intent intent = new Intent(activity, GettingSetUpActivity.class);
        this.activity.startActivity(intent);
        AppHelper.getAnalyticsTracker().trackHelp();
    }

}
