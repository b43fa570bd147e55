/*
 * Hosts the planner list screen. onCreate reads the "KIDS_PLANNER" extra, takes the listings
 * controller from the app's service container and picks a tablet or phone layout. It then wires an
 * adapter, a filter-bar controller, the action bar and a presenter around the pinned list view,
 * and asks the presenter to refresh. onResume and onPause pair up: each starts or stops presenter
 * listening, keypad registration, the connectivity receiver and, outside kids mode, discovery
 * listening and searching. Pressing Back without a ready PVR sets a shared exit flag, and the next
 * onResume then finishes the activity.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.clash.ClashNoticeDialogFragment;
import com.welravel.android.skyplus.component.stb.planner.database.FilterMode;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;

public class PlannerListingsActivity extends SherlockFragmentActivity
{
	/**
	 * Holds the FilterBarController, while the field named controller holds the
	 * PlannerListingsPresenter.
	 */
	FilterBarController plannerPresenter;
	boolean resumed;
	ListingsController plannerData;
	PlannerListingsPresenter controller;
	ActionBarManager actionBarHelper;
	private boolean kidsPlanner;
	ServiceContainer appComponent;
	/**
	 * Set while wifi discovery runs for the planner; BoxFoundListener opens connect-and-sync once
	 * and clears it.
	 */
	boolean boxSearchPending;
	private WifiStateReceiver connectivityReceiver;
	private RemoteKeypadController lifecycleHelper;
	private ResultCallback<Void> settingsListener;

	public void filterClicked(View view)
	{
		controller.onFilterTagClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created once here; they are registered in onResume and unregistered in onPause.
		connectivityReceiver = new WifiStateReceiver(this);
		settingsListener = new BoxFoundListener(this, (byte) 0);
		kidsPlanner = getIntent().getBooleanExtra("KIDS_PLANNER", false);
		appComponent = SkyPlusApplication.getAppComponent();
		plannerData = appComponent.getListingsController();
		// Null means no genre filter for the normal planner; the same mode goes to the presenter
		// below.
		plannerData.setFilterMode(kidsPlanner ? FilterMode.FILTER_GENRE_KIDS : null);
		PlannerListAdapter adapter = new PlannerListAdapter(this, plannerData);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		// Tablets are fixed to landscape and phones to portrait, and kids mode has its own
		// layouts.
		if (DisplayConfig.isTablet)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			setContentView(kidsPlanner ? R.layout.kids_planner_layout_tablet : R.layout.planner_layout_tablet);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			setContentView(kidsPlanner ? R.layout.kids_planner_layout : R.layout.planner_layout);
		}

		if (!kidsPlanner)
		{
			// The top filter bar is made visible only outside kids mode.
			findViewById(R.id.top_filter_bar).setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.greyable_window);

		plannerPresenter = new FilterBarController(this, adapter, plannerData);
		actionBarHelper = new ActionBarManager(this);
		actionBarHelper.showMessage("Planner");

		if (!kidsPlanner)
		{
			actionBarHelper.showFriendlyNameSpinner(false);
		}

		controller = new PlannerListingsPresenter(plannerData, plannerPresenter, this);
		PlannerPinnedListView lv = (PlannerPinnedListView) findViewById(android.R.id.list);
		lv.setAdapter(adapter);
		lv.setEmptyView(findViewById(android.R.id.empty));
		// The adapter keeps the list view, which it also serves as scroll listener below.
		adapter.setExpandableListView(lv);

		lv.setGroupIndicator(null);
		controller.bindListView(lv);
		// Inflated with the list as parent but not attached, so PlannerPinnedListView positions
		// and draws it itself.
		lv.setHeaderView(LayoutInflater.from(this).inflate(R.layout.planner_pinned_header, lv, false));
		lv.setOnScrollListener(adapter);
		lifecycleHelper = new RemoteKeypadController();

		controller.setGenreFilter(kidsPlanner ? FilterMode.FILTER_GENRE_KIDS : null);
		// The first data load runs only after the list, adapter and presenter are wired.
		controller.refreshData();

		AppHelper.getSessionTracker().trackProgramme(NavSection.PLANNER);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu)
	{
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.action_bar_starting_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		controller.loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			// Without a ready PVR, Back marks shared state so the planner finishes on resume.
			if (!appComponent.getDataModel().isPvrReady())
			{
				// The flag lives in the shared data model, so it outlives this activity instance
				// until something resets it.
				appComponent.getDataModel().setExitOnBackup(true);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onOptionButtonClick(View v)
	{
		controller.onOptionButtonClick(v);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return actionBarHelper.handleMenuItem(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		SkyPlusApplication.onAppPaused();

		actionBarHelper.execOnPause();

		controller.stopListening();
		lifecycleHelper.unregister();

		// The same fade is used when leaving as when entering.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		if (!kidsPlanner)
		{
			// The listener is removed before searching stops, in the reverse of the order used in
			// onResume.
			appComponent.getDiscovery().removeSearchListener(settingsListener);
			appComponent.getDiscovery().setSearching(false);
		}
		// unregisterReceiver throws if the receiver is not registered, so each pause relies on the
		// matching registration in onResume.
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu)
	{
		actionBarHelper.bindMenuItems(menu);
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		SkyPlusApplication.resumeActivity(this);

		// finish() does not return early, so the rest of onResume still runs and registers the
		// receiver that onPause then removes.
		if (appComponent.getDataModel().isExitOnBackup())
		{
			finish();
		}
		actionBarHelper.execOnResume();
		actionBarHelper.showFriendlyNameSpinner(false);
		controller.startListening();
		lifecycleHelper.register();

		Suggestion.getAppComponent();
		// The notice appears only when suppressNotice is set, the box is connected, a clash exists
		// and no dialog with this tag is already showing. It then clears the flag so the notice is
		// not shown again until the flag is set.
		if (ClashManager.getSuppressNotice() && Suggestion.getAppComponent().getStbHelper().isConnected() && Suggestion.getAppComponent().getClashManager().isClashPresent()
				&& getSupportFragmentManager().findFragmentByTag("clash_notice_dialog") == null)
		{
			ClashNoticeDialogFragment clashNoticeDialog = new ClashNoticeDialogFragment();
			clashNoticeDialog.show(getSupportFragmentManager(), "clash_notice_dialog");
			Suggestion.getAppComponent();
			ClashManager.setSuppressNotice(false);
		}

		if (!kidsPlanner)
		{
			appComponent.getDiscovery().addSearchListener(settingsListener);
			appComponent.getDiscovery().setSearching(true);
		}
		// Listens for connectivity broadcasts only while the activity is resumed.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
