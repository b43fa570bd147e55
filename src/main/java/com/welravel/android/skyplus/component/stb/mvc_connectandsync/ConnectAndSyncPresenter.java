/*
 * Drives the box discovery and planner sync screen. The presenter wires the view's four buttons to
 * model actions and observes the model through PresenterUpdateListener. On each model change it
 * redraws the alert, progress and status text, and once the planner has loaded it replaces this
 * screen with the planner listings. The activity calls start() on resume and stop() on pause, so
 * the observer is registered only between them. errorShown keeps an error alert from reappearing
 * until DismissClickListener clears it.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import util.log.Logger;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

/**
 * Links the ConnectAndSyncModel and the view of the discovery and planner
 * loading screen.
 */
public final class ConnectAndSyncPresenter implements View.OnClickListener {
	private final String TAG = getClass().getSimpleName();
	private final ConnectAndSyncView view;
	/**
	 * The same instance is registered in start() and removed in stop(); it must be the same object
	 * for removeObserver to match.
	 */
	private final ResultCallback<Void> syncObserver = new PresenterUpdateListener(this);
	final ConnectAndSyncModel syncModel;
	/**
	 * Package-private so DismissClickListener can reset it; while true, refreshView skips the
	 * alert and only redraws.
	 */
	boolean errorShown;
	private boolean activityVisible;
	private DialogInterface.OnClickListener dismissListener = new DismissClickListener(this);

	public ConnectAndSyncPresenter(
			SharedState errorReporter,
			ConnectAndSyncModel syncModel,
			ConnectAndSyncView connectAndSyncView) {

		this.syncModel = syncModel;
		view = connectAndSyncView;
		view.setClickListener(R.id.plannerLoadingBtn, this);
		view.setClickListener(R.id.button_keep_planner, this);
		view.setClickListener(R.id.scan_again, this);
		view.setClickListener(R.id.learn_to_connect_to_stb, this);

		// Stores this boolean flag through the shared state every time a presenter is built.
		errorReporter.putBooleanPreference("discoveryshownalready", true);
	}

	final void refreshView() {
		// The alert is raised at most once per error: repeated model callbacks while errorShown is
		// true only redraw progress.
		if (syncModel.isEnabled() && !errorShown) {

			String errorMsg = syncModel.getTitle();
			view.showAlert("ERROR", errorMsg, dismissListener);
			view.setLoadingText(errorMsg);
			errorShown = true;
		}
		view.refreshView();

		int discovered = syncModel.getDiscoveredCount();
		int pending = syncModel.getPendingCount();

		// Argument order is pending count first, then discovered count.
		view.setLoadingProgress(pending, discovered);

		// Before the planner is ready the counts are still drawn, but the text stays generic and
		// the planner is never opened from here.
		if (!syncModel.isPlannerReady()) {
			view.setLoadingText("Syncing...");
		} else {
			// Example: pending 3 of discovered 10 shows "Syncing 3 of 10 items"; 10 of 10 opens
			// the planner; discovered 0 shows "Syncing starting..." or, once an empty planner has
			// loaded, opens it.
			if (discovered != 0 && pending < discovered) {
				view.setLoadingText(
						"Syncing " + pending + " of " + discovered + " items");
			} else {
				if (discovered != 0 && pending >= discovered) {
					view.setLoadingText("Synced all items");

					// Since we finished loading, lets open the planner
					// :)
					openPlannerIfLoaded();
				} else {
					view.setLoadingText("Syncing starting...");
					openPlannerIfLoaded();
				}
			}
		}
	}

	/**
	 * Refreshes the model, registers the observer and starts the planner sync, then draws once
	 * directly so the screen is current even before the model first reports.
	 */
	public final void start() {
		syncModel.refresh();
		syncModel.registerObserver(syncObserver);
		syncModel.startPlannerSync(true);

		refreshView();
	}

	public final void setActivityVisible(boolean activityVisible) {
		this.activityVisible = activityVisible;
	}

	/**
	 * Must pair with start(); after this the presenter receives no model callbacks until start()
	 * runs again.
	 */
	public final void stop() {
		syncModel.removeObserver(syncObserver);
		syncModel.stopObserving();
	}

	/**
	 * Called from refreshView and from the activity's onDismiss; does nothing until the model
	 * reports the planner loaded. It then clears the application's component listener, starts the
	 * planner with CLEAR_TOP, finishes this screen and tracks the pending count.
	 */
	public final void openPlannerIfLoaded() {
		if (syncModel.isPlannerLoaded()) {
			Logger.log("Planner loaded >>");
			SkyPlusApplication.registerComponentListener(null);
			view.startActivityWithFlags(
					PlannerListingsActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, activityVisible);

			view.finishActivity();
			AppHelper.getPlannerTracker().trackPlannerAll(syncModel.getPendingCount());
		}
	}

	@Override
	public final void onClick(View view) {
		// The parameter shadows the view field, so the screen itself is reached through this.view
		// in the cases below.
		switch (view.getId()) {
			case R.id.plannerLoadingBtn:
				syncModel.connectFirstBox();
				break;
			case R.id.button_keep_planner:
				this.view.finishActivity();
				break;
			case R.id.scan_again:
				syncModel.restartDiscovery();
				break;
			case R.id.learn_to_connect_to_stb:
				this.view.openGettingSetUp();
			default:
				break;
		}
	}
}
