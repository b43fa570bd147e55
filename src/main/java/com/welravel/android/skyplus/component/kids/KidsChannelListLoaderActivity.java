/*
 * A kids screen that loads the channel list before handing off to another activity. onCreate fixes
 * the orientation and layout and builds a ChannelListPresenter with this activity as its view.
 * Each onResume asks the presenter to load channels, passing the requireFavourites extra. The
 * presenter reports back through the ChannelListLoaderView methods: launchTarget starts the
 * activity named in the toLaunch extra and passes it the token, while both error methods show a
 * toast and close this screen.
 */
package com.welravel.android.skyplus.component.kids;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderView;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListPresenter;

/**
 * The Class KidsChannelListLoaderActivity.
 */
public class KidsChannelListLoaderActivity extends SherlockFragmentActivity implements ChannelListLoaderView {

	/** The action bar helper. */
	private ActionBarManager actionBarHelper;

	/** The channel list loader. */
	private ChannelListPresenter channelListLoader;

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderView#showGeneralError()
	 */
	@Override
	public final void showGeneralError() {
		// Finishing after the toast returns the user to the previous screen instead of leaving an
		// empty loader.
		Toast.makeText(this, R.string.channel_loader_general_error, Toast.LENGTH_LONG).show();
		finish();
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderView#launchTarget(java.lang.String)
	 */
	@Override
	public final void launchTarget(String token) {
		// This must be a fully qualified class name, as SwitcherChannelListClickListener supplies
		// through getName().
		String activityToLaunch = getIntent().getStringExtra("toLaunch");

		Class t = null;
		try {
			// Resolving the class by name lets callers choose the destination. A name that cannot
			// be found ends in the general error, and nothing is launched.
			t = Class.forName(activityToLaunch);
		} catch (ClassNotFoundException ex) {
			showGeneralError();
			return;
		}
		Intent intent = new Intent(this, t);
		intent.putExtra("token", token);
		startActivity(intent);
		// Finished so that pressing back in the target skips this loader.
		finish();
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderView#showSignInError()
	 */
	@Override
	public final void showSignInError() {
		Toast.makeText(this, R.string.channel_loader_sign_in_error, Toast.LENGTH_LONG).show();
		finish();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tablets are locked to landscape and phones to portrait. In both cases the sensor may
		// still flip between the two rotations of that orientation.
		if (DisplayConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		setContentView(R.layout.kids_channel_list_loader_activity_layout);
		actionBarHelper = new ActionBarManager(this);
		// The presenter is only created here. Loading starts in onResume, so it runs again each
		// time the screen comes back to the foreground.
		channelListLoader = new ChannelListPresenter(this, this);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.action_bar_starting_menu, menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return actionBarHelper.handleMenuItem(item);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onPause()
	 */
	protected void onPause() {
		super.onPause();
		// This pairs with SkyPlusApplication.resumeActivity in onResume.
		SkyPlusApplication.onAppPaused();
		actionBarHelper.execOnPause();
		// Sets the fade animation for the transition away from this screen.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onPrepareOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		actionBarHelper.bindMenuItems(menu);
		// Menu items are bound before the superclass prepares the menu. Returning true keeps the
		// menu displayed.
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		SkyPlusApplication.resumeActivity(this);
		actionBarHelper.execOnResume();
		// When the requireFavourites extra is absent, the value defaults to false.
		channelListLoader.loadChannels(getIntent().getBooleanExtra("requireFavourites", false));
	}
}
