/*
 * Hosts the discovery and sync screen. onCreate reads the intent extras, picks a tablet or phone
 * layout with its matching view class, and builds the presenter. onResume starts the presenter and
 * registers the Wi-Fi receiver for connectivity broadcasts; onPause stops and unregisters both in
 * step. Dismissing a dialog hands control to the presenter, which opens the planner only if it has
 * loaded. Menu handling is delegated to ActionBarManager.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.di.ServiceContainer;

public class StbConnectAndSyncActivity
		extends SherlockFragmentActivity
		implements DialogInterface.OnDismissListener {
	private final String TAG = getClass().getSimpleName();
	private ActionBarManager actionBarController;
	// associated presenter
	private ConnectAndSyncPresenter presenter;

	private WifiReceiver wifiReceiver;
	private boolean kidsPlanner;

	/**
	 * Builds the intent callers use to open this screen; showKeepPlanner becomes the extra that
	 * onCreate reads back.
	 */
	public static Intent createIntent(Context context, boolean showKeepPlanner) {
		Intent intent = new Intent(context, StbConnectAndSyncActivity.class);
		intent.putExtra("extra_show_keep_planner_btn", showKeepPlanner);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Both flags stay false when the intent or its extra is missing.
		boolean showKeepPlannerButton = false;
		if (intent != null) {
			Bundle extras = intent.getExtras();
			// hasExtra is true here, so getExtras has returned a non-null bundle.
			if (intent.hasExtra("extra_show_keep_planner_btn")) {
				showKeepPlannerButton = extras.getBoolean("extra_show_keep_planner_btn");
			}
			if (intent.hasExtra("KIDS_PLANNER")) {
				kidsPlanner = intent.getBooleanExtra("KIDS_PLANNER", false);
			}
		}

		wifiReceiver = new WifiReceiver(this);

		// Keeps the display on while this activity is in front, for the whole discovery and sync.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getApplication();
		ServiceContainer serviceHolder = SkyPlusApplication.getAppComponent();

		ConnectAndSyncModel syncModel = serviceHolder.getConnectAndSync();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		ConnectAndSyncView connectAndSyncView;
		// Tablets get a landscape layout and ControlTvConnectView, phones a portrait layout and
		// PlannerConnectView; kidsPlanner picks the kids variant of either layout.
		if (DisplayConfig.isTablet) {
			// Load the tablet layout
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			int layout;
			layout = kidsPlanner ? R.layout.kids_planner_discovery_layout_tablet : R.layout.planner_discovery_layout_tablet;
			setContentView(layout);
			connectAndSyncView = new ControlTvConnectView(this, syncModel, showKeepPlannerButton);
		} else {
			// Load the mobile layout
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			int layout;
			layout = kidsPlanner ? R.layout.kids_planner_discovery_layout_phone : R.layout.planner_discovery_layout_phone;
			setContentView(layout);
			connectAndSyncView = new PlannerConnectView(this, syncModel, showKeepPlannerButton);
		}

		presenter = new ConnectAndSyncPresenter(serviceHolder.getDataModel(), syncModel, connectAndSyncView);

		// This flag is what the presenter later passes as the last argument of
		// startActivityWithFlags when it opens the planner.
		presenter.setActivityVisible(kidsPlanner);

		actionBarController = new ActionBarManager(this);
		actionBarController.showMessage("Sky Boxes");
	}

	@Override
	protected void onPause() {
		super.onPause();

		SkyPlusApplication.onAppPaused();

		actionBarController.execOnPause();

		// stop() and unregisterReceiver mirror start() and registerReceiver in onResume;
		// unregistering a receiver that is not registered throws, so the two must stay paired.
		presenter.stop();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		unregisterReceiver(wifiReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SkyPlusApplication.resumeActivity(this);

		actionBarController.execOnResume();

		presenter.start();
		// Each CONNECTIVITY_ACTION broadcast reaches WifiReceiver, which starts or refreshes the
		// sync through the shared manager.
		registerReceiver(wifiReceiver,
				new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.action_bar_starting_menu, menu);
		return true;
	}

	/**
	 * The presenter decides; if the planner has not loaded, the dismiss leaves this screen open.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Go to the planner if we can
		presenter.openPlannerIfLoaded();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return actionBarController.handleMenuItem(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		actionBarController.bindMenuItems(menu);
		// Items are bound before the superclass call, and returning true means the menu is always
		// shown.
		super.onPrepareOptionsMenu(menu);

		return true;
	}
}
