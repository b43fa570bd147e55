/*
 * A kids on-demand screen that hosts one OnDemandFragment in top_ondemand_container. onCreate
 * reads the classification and section title from saved state after recreation, or from the intent
 * extras otherwise. It builds the fragment from those values and puts it in the container.
 * onSaveInstanceState writes the same two keys back, so a recreated activity rebuilds the same
 * fragment. A back press goes to the fragment's own back stack first, and the activity finishes
 * only when that pop reports nothing.
 */
package com.welravel.android.skyplus.component.kids;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.ondemand.ClassificationProvider;
import com.welravel.ondemand.OnDemandFragment;

/**
 * The Class KidsOnDemandActivity.
 */
public class KidsOnDemandActivity extends SherlockFragmentActivity implements ClassificationProvider
{
	
	/** The action bar helper. */
	private ActionBarManager actionBarHelper;
	
	/**
	 * Returns null until onCreate has created the manager.
	 */
	@Override
	public final ActionBarManager getAppServices() {
		return actionBarHelper;
	}

	/** The classification and section title. */
	private String classification, sectionTitle;

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onBackPressed()
     */
	@Override
	public void onBackPressed() 
	{
		OnDemandFragment onDemandFragment = (OnDemandFragment)getSupportFragmentManager().findFragmentById(R.id.top_ondemand_container);
		// When the fragment's popBackStack returns false, the activity closes.
		if(!onDemandFragment.popBackStack()) finish();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kids_on_demand_activity_layout);
		
		if (DisplayConfig.isTablet) 
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} 
		else 
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// After recreation the values come from the saved state, otherwise from the intent extras.
		if (savedInstanceState != null) 
		{
			// These keys match the ones written in onSaveInstanceState. A missing key gives null.
			classification = savedInstanceState.getString("intentClassification");
			sectionTitle = savedInstanceState.getString("sectionTitle");
		}
		else
		{
			classification = getIntent().getStringExtra("intentClassification");
			sectionTitle = getIntent().getStringExtra("sectionTitle");
		}
		// The fragment is built and committed on every create, recreation included. replace swaps
		// out whatever fragment the manager restored into the container.
		OnDemandFragment onDemandFragment = OnDemandFragment.newInstance(classification, sectionTitle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.top_ondemand_container, onDemandFragment);
		transaction.commit();
		
		actionBarHelper = new ActionBarManager(this);
		actionBarHelper.showMessage(getString(R.string.kids_title_on_demand));
		
		// Applies the fade animation to the transition into this screen.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.action_bar_starting_menu, menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		Log.d("KidsOnDemandActivity", "onDestroy()<<<<<");
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return actionBarHelper.handleMenuItem(item);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onPause()
	 */
	protected void onPause() 
	{
		super.onPause();
		SkyPlusApplication.onAppPaused();
		actionBarHelper.execOnPause();
		// The same fade as on entry, applied here to the transition away.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onPrepareOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		actionBarHelper.bindMenuItems(menu);
		// Items are bound before the superclass prepares the menu. Returning true keeps the menu
		// displayed.
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onResume()
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		SkyPlusApplication.resumeActivity(this);
		// Unlike the loader activity, resuming here triggers no reload. The fragment keeps its own
		// state.
		actionBarHelper.execOnResume();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		// Uses the same two keys that onCreate reads back after recreation.
		savedInstanceState.putString("intentClassification", classification);
		savedInstanceState.putString("sectionTitle", sectionTitle);
		super.onSaveInstanceState(savedInstanceState);
	}
}
