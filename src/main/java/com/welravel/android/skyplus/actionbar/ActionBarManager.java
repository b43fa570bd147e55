/*
 * Drives the action bar of whichever Sherlock activity owns it: the constructor installs a custom
 * title view with a fading ViewFlipper, bindMenuItems captures the options menu items, and
 * updateActionBarState shows or hides them based on the current screen, the box connection, photo
 * viewing support and the clash state. handleMenuItem turns item taps into activity launches or
 * finish calls, and openLandingPage is shared with the title view's click listener. execOnResume
 * and execOnPause register and remove two observers that rebuild the menu when the
 * connect-and-sync model or the clash manager notify. showMessage briefly flips the title to a
 * message through three posted runnables that share the messageShowing flag and the flipper field.
 * showFriendlyNameSpinner replaces the title view with a spinner of box names backed by
 * BoxNameAdapter and BoxSelectionListener.
 */
package com.welravel.android.skyplus.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockExpandableListActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.actionbarsherlock.internal.widget.IcsLinearLayout;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.activity.settings.SettingsActivity;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteActivity;
import com.welravel.android.skyplus.component.photoviewing.PhotoAlbumActivity;
import com.welravel.android.skyplus.component.photoviewing.PhotoviewingFirstLaunchActivity;
import com.welravel.android.skyplus.component.photoviewing.PhotoviewingIntroActivity;
import com.welravel.android.skyplus.component.search.SearchActivity;
import com.welravel.android.skyplus.component.skymobile.SkyMobileFeaturesIntroActivity;
import com.welravel.android.skyplus.component.stb.clash.ClashListActivity;
import com.welravel.android.skyplus.component.stb.clash.ClashListActivityTablet;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.clash.ClashResolutionActivity;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryModel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

public final class ActionBarManager {
    /**
     * Log tag taken from the runtime class's simple name, so every log line from this manager is
     * tagged ActionBarManager.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * True from the moment showMessage starts a flip until ResetMessageRunnable clears it;
     * package-private because that runnable writes it directly.
     */
    boolean messageShowing;
    /**
     * Both observers are created once per manager and hold a reference back to it; execOnPause can
     * detach only what execOnResume attached because it passes these same instances.
     */
    private ResultCallback<Void> connectAndSyncObserver = new ConnectAndSyncObserver(
            this);
    private ResultCallback<Void> clashObserver = new ClashObserver(this);
    /**
     * Shared models fetched once at construction; connectAndSyncModel and clashManager are
     * null-checked in execOnResume and execOnPause.
     */
    private final SharedState sharedState = Suggestion.getAccount();
    private final ConnectAndSyncModel connectAndSyncModel = Suggestion.getConnectAndSyncManager();
    private ClashManager clashManager = Suggestion.getClashHandler();
    /**
     * Package-private so BoxSelectionListener can read string resources from the owning activity.
     */
    Activity activity;
    private BoxNameAdapter friendlyNameAdapter;
    private View friendlyNameText;
    /**
     * Package-private so ShowNextRunnable and ShowPreviousRunnable can flip it; it is only
     * assigned when the constructor finds a Sherlock action bar, and stays null otherwise.
     */
    ViewFlipper friendlyNameFlipper;
    /**
     * Extras of the launching intent, captured once in the constructor; updateActionBarState reads
     * the showClashKey and showPhotoviewingKey flags from them to choose which item of each
     * open/close pair to show.
     */
    private Bundle intentExtras;
    /**
     * Null until bindMenuItems runs; updateActionBarState does nothing while it is null.
     */
    private Menu menu;
    /**
     * Each feature has an open item and a close item; updateActionBarState makes at most one item
     * of each pair visible.
     */
    private MenuItem clashOpenItem;
    private MenuItem clashCloseItem;
    private MenuItem mediaControllerOpenItem;
    private MenuItem mediaControllerCloseItem;
    private MenuItem searchOpenItem;
    private MenuItem searchCloseItem;
    private MenuItem photoviewingOpenItem;
    private MenuItem photoviewingCloseItem;

    public ActionBarManager(Activity activity) {
    	this.activity = activity;
		// getIntent can return null; intentExtras then stays null, and updateActionBarState treats
		// that the same as both flags being false.
		final Intent intent = activity.getIntent();
		if (intent != null) {
			this.intentExtras = intent.getExtras();
		} else {
			this.intentExtras = null;
		}
		// Null for activities that are not one of the five Sherlock types; no custom view, logo or
		// title is set then, and friendlyNameFlipper stays null.
		final ActionBar supportActionBar = getActionBarCompat();
		if (supportActionBar != null){
			supportActionBar.setHomeButtonEnabled(true);
			// Specify custom view
			LayoutInflater inflator = (LayoutInflater) activity.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.action_bar_custom_view, null);
			// Obtain references to the widgets in my custom view
			this.friendlyNameText = v.findViewById(R.id.action_bar_text);
			this.friendlyNameFlipper = (ViewFlipper) v.findViewById(R.id.action_bar_view_flipper);
			// The fade animations play each time the flipper moves between its children in
			// showNext or showPrevious.
			this.friendlyNameFlipper.setInAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.action_bar_fade_in));
			this.friendlyNameFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.action_bar_fade_out));
			this.friendlyNameText.setVisibility(View.GONE);
			// Set up layout
			final ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			// The top margin is the action bar's height as read at the moment of construction.
			layout.setMargins(0, supportActionBar.getHeight(), 0, 0);
			v.setLayoutParams(layout);
			// Don't do spacing for now
			v.setPadding(0, 0, 0, 0);
			// Set layout
			supportActionBar.setCustomView(v, layout);
			// Tapping the custom view opens the landing page
			v.setOnClickListener(new ActionBarClickListener(this));
		}
		// On the landing page the home button opens SettingsActivity (see handleMenuItem), so it
		// gets the settings icon and the help/settings title; on every other screen home returns
		// to the landing page, so it gets the navigation icon.
		if (supportActionBar != null) {
			if(activity instanceof LandingPageActivity) {
				supportActionBar.setLogo(R.drawable.settings_icon_selector);
				supportActionBar.setTitle(R.string.action_bar_help_settings);
			} else {
				supportActionBar.setLogo(R.drawable.app_nav_menu_selector);
				supportActionBar.setTitle(R.string.app_name);
			}
		}
    }

    /**
     * Shared launch path for the search, clash, photo viewing and media remote items.
     */
    private void launchActivityWithIntent(final Intent intent) {
        log("In launchActivityWithIntent");
        // setFlags replaces any flags already on the intent, leaving FLAG_ACTIVITY_CLEAR_TOP as
        // the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        log("starting activity");
        activity.startActivity(intent);
		// setExitOnBackup(false) is applied only after startActivity has returned.
		sharedState.setExitOnBackup(false);
    }
    
    final void log(final String logString){
    	Log.d(this.tag, logString);
    }

    /**
     * Checks the activity against five Sherlock base classes in order, and the first match
     * supplies the bar; a null activity or any other type yields null.
     */
    final ActionBar getActionBarCompat() {
    	ActionBar supportActionBar = null;
    	if (activity != null){
    		if (activity instanceof SherlockFragmentActivity){
    			log("getting SherlockFragmentActivity getSupportActionBar");
    			supportActionBar = ((SherlockFragmentActivity) activity).getSupportActionBar();
    		} else if (activity instanceof SherlockActivity){
    			log("getting SherlockActivity getSupportActionBar");
    			supportActionBar = ((SherlockActivity) activity).getSupportActionBar();
    		} else if (activity instanceof SherlockPreferenceActivity){
    			log("getting SherlockPreferenceActivity getSupportActionBar");
    			supportActionBar = ((SherlockPreferenceActivity) activity).getSupportActionBar();
    		} else if (activity instanceof SherlockExpandableListActivity){
    			log("getting SherlockExpandableListActivity getSupportActionBar");
    			supportActionBar = ((SherlockExpandableListActivity) activity).getSupportActionBar();
    		} else if (activity instanceof SherlockListActivity){
    			log("getting SherlockListActivity getSupportActionBar");
    			supportActionBar = ((SherlockListActivity) activity).getSupportActionBar();
    		}
    	}
    	// The null result is logged here, and each caller must handle it; the constructor does.
    	if (supportActionBar == null){
    		log("supportActionBar is null");
    	}
    	return supportActionBar;
    }

    /**
     * Requests an options menu rebuild using the same type checks as getActionBarCompat;
     * activities of other types are silently ignored.
     */
    public final void invalidateMenu() {
    	if (activity != null){
    		if (activity instanceof SherlockFragmentActivity){
    			((SherlockFragmentActivity) activity).supportInvalidateOptionsMenu();
    		} else if (activity instanceof SherlockActivity){
    			((SherlockActivity) activity).supportInvalidateOptionsMenu();
    		} else if (activity instanceof SherlockPreferenceActivity){
    			((SherlockPreferenceActivity) activity).supportInvalidateOptionsMenu();
    		} else if (activity instanceof SherlockExpandableListActivity){
    			((SherlockExpandableListActivity) activity).supportInvalidateOptionsMenu();
    		} else if (activity instanceof SherlockListActivity){
    			((SherlockListActivity) activity).supportInvalidateOptionsMenu();
    		}
    	}
    }

    /**
     * The menu must contain all eight item ids, because updateActionBarState dereferences each
     * found item without a null check.
     */
    public final void bindMenuItems(final Menu menu) {
    	this.log("In onPrepareOptionsMenu in ActionBarManager");

    	// Storing the menu is what enables updateActionBarState, so each menu rebuild that reaches
    	// this method reapplies the full visibility state.
    	this.menu = menu;
        // Bind menu items
        this.clashOpenItem = this.menu.findItem(R.id.menu_clash_open);
        this.clashCloseItem = this.menu.findItem(R.id.menu_clash_close);
        this.mediaControllerOpenItem = this.menu.findItem(R.id.menu_media_controller_open);
        this.mediaControllerCloseItem = this.menu.findItem(R.id.menu_media_controller_close);
        this.searchOpenItem = this.menu.findItem(R.id.menu_search_open);
        this.searchCloseItem = this.menu.findItem(R.id.menu_search_close);
        this.photoviewingOpenItem = this.menu.findItem(R.id.menu_photoviewing_open);
        this.photoviewingCloseItem = this.menu.findItem(R.id.menu_photoviewing_close);
        // Update the action bar state based on the current screen
        updateActionBarState();
    }

    public final void showMessage(final String actionBarMessage) {
        // Worked timing for a first call: the text is set at 0 ms, the flipper shows its next
        // child at 500 ms and its previous child at 3000 ms, and messageShowing returns to false
        // at 3500 ms. Calls inside that window only replace the text, so only one flip cycle runs
        // at a time.
        if (this.messageShowing) {
        	((TextView) this.friendlyNameText).setText(actionBarMessage);
        } else {
            this.messageShowing = true;
            ((TextView) this.friendlyNameText).setText(actionBarMessage);
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(new ShowNextRunnable(this), 500L);
            new Handler().postDelayed(new ShowPreviousRunnable(this), 3000L);
        }
    }

    /**
     * With showCurrentDeviceName true the list holds at most the current box; with false it also
     * lists each discovered box that the discovery model reports as not available and whose name
     * differs from the current one.
     */
    public final void showFriendlyNameSpinner(final boolean showCurrentDeviceName) {
    	IcsSpinner expandCollapseSpinner;
        LayoutInflater inflater;
        ActionBar.LayoutParams layout;
        String s;
        String currentDeviceName;
        final ArrayList<String> availableDevices;
        IcsLinearLayout containerLayout;
        int i;
        int selected;
        final int origSelected;
        LinearLayout.LayoutParams lp;

        // Assumes getActionBarCompat returns a non-null bar, because its themed context is used
        // straight away.
        this.friendlyNameFlipper.setVisibility(View.GONE);
        final ActionBar supportActionBar = this.getActionBarCompat();
        final Context context1 = supportActionBar.getThemedContext();

        availableDevices = new ArrayList<String>();

        final StbDiscoveryModel stbDiscoveryModel = Suggestion.getAppComponent().getDiscovery();
        final StbSubscriptionManager stbSubscriptionManager = Suggestion.getAppComponent().getStbHelper();

        // The first item is the current (or saved) box
        currentDeviceName = stbSubscriptionManager.getCurrentDeviceName();
        // Falls back to the saved device when no box is current; if both are empty, the list
        // starts without a current entry.
        if (AppHelper.isNullOrEmpty(currentDeviceName)) {
            currentDeviceName = stbSubscriptionManager.getSavedDevice();
        }

        if(!AppHelper.isNullOrEmpty(currentDeviceName)) {
	        // Set the name of the box that is currently selected
	        // Try to get a friendly box name based on the device serial
	        s = AppHelper.getBoxName(currentDeviceName);
	        // Only a null lookup triggers the fallback here, while the loop below also falls back
	        // on an empty name.
	        if (s == null){
	            // Fall back to a name built from the device serial
	            s = SkyPlusUtils.prependBoxSerial(currentDeviceName, this.activity);
	        }
	        availableDevices.add(s);
        }

        if(!showCurrentDeviceName) {
	        // Example: with a device count of 3, where only index 1 reports not available and has
	        // a non-empty name other than the current device, one entry is appended and the list
	        // has two items.
	        for (int i1 = 0; i1 < stbSubscriptionManager.getDeviceCount(); i1++) {
	        	// Only boxes the discovery model does not report as available
	            if (!stbDiscoveryModel.isStbAvailable(i1)){
		            s = stbDiscoveryModel.getStbName(i1);

		            // If this is a different STB to the one currently connected
		            if (!AppHelper.isNullOrEmpty(s) && !s.equals(currentDeviceName)){
		            	// Try to get a friendly box name based on the device serial
		            	s = AppHelper.getBoxName(s);
		            	if (AppHelper.isNullOrEmpty(s)){
		            		// The raw discovery name is fetched again because s now holds the null
		            		// or empty lookup result.
		            		s = SkyPlusUtils.prependBoxSerial(stbDiscoveryModel.getStbName(i1), this.activity);
		            	}
		            	// Add the name to our available devices
		            	availableDevices.add(s);
		            }
	            }
	        }
        }

        // This picks the last entry equal to the raw current device name; entries are display
        // names, so it moves off 0 only when a display name matches the raw name exactly.
        selected = 0;
        for (i = 0; i < availableDevices.size(); i++) {
            if (availableDevices.get(i).equals(currentDeviceName)) {
                selected = i;
            }
        }

        // BoxNameAdapter ignores the layout id passed here and always uses the drop down item
        // layout.
        this.friendlyNameAdapter = new BoxNameAdapter(this, this.activity,
                R.layout.friendly_name_drop_down_item, availableDevices
                .toArray(new String[availableDevices.size()]));
        // Create the spinner
        expandCollapseSpinner = new IcsSpinner(context1, null);
        expandCollapseSpinner.setAdapter(this.friendlyNameAdapter);

        // Set initial selection
        expandCollapseSpinner.setSelection(selected, false);
        expandCollapseSpinner.setGravity(Gravity.CENTER);
        // Select the entry for the current box
        s = AppHelper.getBoxName(currentDeviceName);
        if (s == null) {
            s = SkyPlusUtils.prependBoxSerial(currentDeviceName, this.activity);
        }
        // getPositionOf returns 0 when the display name is missing, so the first entry is chosen
        // in that case; this selection is applied after, and replaces, the one set from selected.
        origSelected = this.friendlyNameAdapter.getPositionOf(s);
        expandCollapseSpinner.setSelection(origSelected, true);
        // BoxSelectionListener handles picks by stripping the serial prefix, updating the
        // discovery model and, for a box it does not find as available, starting
        // StbConnectAndSyncActivity.
        expandCollapseSpinner.setOnItemSelectedListener(new BoxSelectionListener(this));
        // Grab the spinner container layout as a view
        inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        containerLayout = (IcsLinearLayout) inflater.inflate(R.layout.planner_boxes_layout, null);
        // Stick the spinner into the container linear layout
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The same MATCH_PARENT params object sizes both the spinner inside the container and the
        // container itself.
        containerLayout.addView(expandCollapseSpinner, lp);
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setLayoutParams(lp);
        // Set the custom view
        layout = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // setDisplayShowCustomEnabled(true) is required for the action bar to display the custom
        // view at all.
        supportActionBar.setCustomView(containerLayout, layout);
        supportActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Returns true only for ids it handles, so the caller can pass other items on; the clash-open
     * item also returns false when no clash is present.
     */
    public final boolean handleMenuItem(final MenuItem menuItem) {
    	boolean returnValue = false;
        Intent intent;

        log("In onOptionsItemSelected in ActionBarManager");
        // Handle menu items
        switch (menuItem.getItemId()) {
        // The check uses the application's current activity, not this.activity. On the landing
        // page, settings is opened with a plain startActivity, without CLEAR_TOP and without
        // changing the exit-on-back state.
        case android.R.id.home: {
        	if(SkyPlusApplication.getCurrentActivity() instanceof LandingPageActivity) {
        		intent = new Intent(this.activity, SettingsActivity.class);
        		this.activity.startActivity(intent);
        	} else {
        		this.openLandingPage();
        	}
            returnValue = true;
            break;
        }
        case R.id.menu_search_open:
        	AppHelper.getHelpTracker().trackEvent15();
            intent = new Intent(this.activity, SearchActivity.class);
            this.launchActivityWithIntent(intent);
            returnValue = true;
            break;
        case R.id.menu_clash_open:
            // Handle clash open
            if (this.clashManager.getClashCount() > 0) {
            	Class<?> nextActivity;
                // Example: 3 clashes open the clash list (tablet or phone variant), exactly 1
                // opens the resolution screen directly, and 0 only logs an error.
                if (this.clashManager.getClashCount() > 1) {
                	/* check tablet or phone */
                	if(DisplayConfig.isTablet) {
                		nextActivity = ClashListActivityTablet.class;
                	} else {
                		nextActivity = ClashListActivity.class;
                	}
                    intent = new Intent(this.activity, nextActivity);
                } else {
                    intent = new Intent(this.activity, ClashResolutionActivity.class);
                }
                // updateActionBarState reads this extra to show the clash close item instead of
                // the open one, on a screen whose manager was built from this intent.
                intent.putExtra("showClashKey", true);
                this.launchActivityWithIntent(intent);
                returnValue = true;
            } else {
                Log.e(this.tag, "No clashes present. Invalid clash state in nav bar");
            }
            break;

        // All four close items just finish the current activity.
        case R.id.menu_clash_close:
        case R.id.menu_photoviewing_close:
        case R.id.menu_media_controller_close:
        case R.id.menu_search_close:
            this.activity.finish();
            returnValue = true;
            break;

        case R.id.menu_photoviewing_open:
        	// While the intro is pending, the intro screen opens without showPhotoviewingKey;
        	// otherwise the album opens with the key set.
        	if(SkyPlusUtils.isPhotoviewingIntroPending()) {
        		intent = new Intent(this.activity, PhotoviewingIntroActivity.class);
        	} else {
        		intent = new Intent(this.activity, PhotoAlbumActivity.class);
        		intent.putExtra("showPhotoviewingKey", true);
        	}
        	launchActivityWithIntent(intent);
            returnValue = true;
            break;

        case R.id.menu_media_controller_open:
            // Handle media controller open
        	log("Open Media Controller");
            // launchActivityWithIntent replaces any flags this intent already carries with
            // CLEAR_TOP alone.
            intent = AppHelper.createChannelListIntent(this.activity, MediaRemoteActivity.class, false);
            this.launchActivityWithIntent(intent);
            returnValue = true;
            break;
        }

        return returnValue;
    }
    
	// Shows or hides the menu items for the current screen, connection and clash state
	public final void updateActionBarState() {
		log("Starting updateTheActionBarState() in ActionBarManager");
		// Does nothing until bindMenuItems has stored a menu. It runs on resume, on every bind and
		// on every connect-and-sync notification, so each step below is repeated on each of those.
		if (this.menu != null && this.connectAndSyncModel != null) {

			// The mobile features intro is started once a run, until its Continue records it as seen.
			SharedState deviceModel = SkyPlusApplication.getDeviceModel();
			// The started flag on the device model stops later updates in the same run from
			// launching the intro again, even before it is marked seen.
			if (!SkyPlusUtils.isSkyMobileIntroSeen() && !deviceModel.isSkyMobileIntroStarted()) {
				deviceModel.setSkyMobileIntroStarted(true);
				this.activity.startActivity(new Intent(this.activity, SkyMobileFeaturesIntroActivity.class));
			}
			/* search state */
			if (this.activity instanceof SearchActivity) {
				log("On Search Screen");
				this.searchCloseItem.setVisible(true);
				this.searchOpenItem.setVisible(false);
			} else {
				log("NOT ON Search Screen ");
				this.searchCloseItem.setVisible(false);
				this.searchOpenItem.setVisible(true);
			}
			// The following code shows the relevant menu entries depending on the clash level and whether or not one is present
			log("mStbConnectAndSyncModel IS NOT NULL");
			// If we have an active connection
			if (Suggestion.getStbHelper().isConnected()) {
				// Media remote items appear only while connected; on the remote screen the close
				// item replaces the open one.
				log("mStbConnectAndSyncModel IS CONNECTED");
				if (this.activity instanceof MediaRemoteActivity) {
					log("On Media Controller Screen");
					this.mediaControllerCloseItem.setVisible(true);
					this.mediaControllerOpenItem.setVisible(false);
				} else {
					log("NOT ON Media Controller Screen ");
					this.mediaControllerCloseItem.setVisible(false);
					this.mediaControllerOpenItem.setVisible(true);
				}
				boolean enablePhotoViewing = false;
				StbSubscriptionManager subscriptionManager = Suggestion.getStbHelper();
				// Photo viewing needs an R8-or-later box and a ready current device together.
				if (subscriptionManager.isVersionR8OrAbove()
						&& subscriptionManager.isCurrentDeviceReady()) {
					enablePhotoViewing = true;
				}
				Log.i(this.tag, "photoviewing flag: "+enablePhotoViewing);
				if(enablePhotoViewing) {
					// Photo viewing items appear only on the landing page, where
					// showPhotoviewingKey selects the close item; a missing key or null extras
					// select the open item.
					if(this.activity instanceof LandingPageActivity) {
						if(this.intentExtras != null) {
							if(this.intentExtras.getBoolean("showPhotoviewingKey", false)) {
								this.photoviewingCloseItem.setVisible(true);
								this.photoviewingOpenItem.setVisible(false);
							} else {
								this.photoviewingCloseItem.setVisible(false);
								this.photoviewingOpenItem.setVisible(true);
							}
						} else {
							this.photoviewingCloseItem.setVisible(false);
							this.photoviewingOpenItem.setVisible(true);
						}
					} else {
						this.photoviewingOpenItem.setVisible(false);
						this.photoviewingCloseItem.setVisible(false);
					}
					// The first R8 box ever connected offers the photo viewing first-launch screen,
					// unless it was already seen.
					SharedPreferences prefs = this.activity.getSharedPreferences("skyplus_preferences",
							Context.MODE_PRIVATE);
					// Checked on every update while photo viewing is enabled: the first-launch
					// screen starts whenever both preferences are still false, and
					// markR8BoxConnected is called whether or not it starts.
					if (!prefs.getBoolean("hasConnectedToR8BoxBefore", false)
							&& !prefs.getBoolean("photoviewingFirstLaunchMessageSeen", false)) {
						this.activity.startActivity(new Intent(this.activity, PhotoviewingFirstLaunchActivity.class));
					}
					SkyPlusUtils.markR8BoxConnected();
				} else {
					this.photoviewingOpenItem.setVisible(false);
					this.photoviewingCloseItem.setVisible(false);
				}
				// If a clash is present
				if (this.clashManager.isClashPresent()) {
					// On a phone with a clash, the search, media and photo viewing items all move
					// to the overflow; on tablets their placement is left as it was.
					log("Clash Present");
					// On phones, move the other items into the overflow menu
					if(!DisplayConfig.isTablet) {
						log("Hiding media controller and search as this is a phone");
						this.mediaControllerCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
						this.mediaControllerOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
						this.photoviewingCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
						this.photoviewingOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
						this.searchCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
						this.searchOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);						
					}

					// The close item shows only when the launching intent carried showClashKey
					// true, which handleMenuItem sets when it opens a clash screen.
					if(this.intentExtras != null) {
						if(this.intentExtras.getBoolean("showClashKey", false)) {
							// Clash Screen selected
							log("Clash Screen Selected");
							this.clashCloseItem.setVisible(true);
							this.clashOpenItem.setVisible(false);
						} else {
							// Not on the clash screen
							log("NOT ON Clash Screen");
							this.clashCloseItem.setVisible(false);
							this.clashOpenItem.setVisible(true);
						}						
					} else {
						log("NOT ON Clash Screen");
						this.clashCloseItem.setVisible(false);
						this.clashOpenItem.setVisible(true);						
					}
				} else {
					// Hide the clash press if we have no clash detected
					log("No Clash Detected");
					// The items go back to IF_ROOM, both clash items are hidden, and clearClashes
					// runs on every connected update that finds no clash.
					this.searchCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					this.searchOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);					
					this.mediaControllerCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					this.mediaControllerOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);					
					this.photoviewingCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					this.photoviewingOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);					
					this.clashCloseItem.setVisible(false);
					this.clashOpenItem.setVisible(false);
					// Clear any existing clashes				
					this.clashManager.clearClashes();
				}
			} else {
				// Show the search item if we have no connection
				this.mediaControllerCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				// Disconnected: search is placed in the bar with ALWAYS, while the media and photo
				// viewing items go to the overflow and are hidden along with both clash items.
				this.mediaControllerOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				this.photoviewingCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				this.photoviewingOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				this.searchCloseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				this.searchOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);				
				// Hide clash indicator
				this.clashCloseItem.setVisible(false);
				this.clashOpenItem.setVisible(false); 
				// Hide media controller and photoviewing icons
				this.mediaControllerCloseItem.setVisible(false);
				this.mediaControllerOpenItem.setVisible(false);
				this.photoviewingCloseItem.setVisible(false);
				this.photoviewingOpenItem.setVisible(false);
			}
		}
	}    
	

    /**
     * Pair this with execOnPause from the activity's resume and pause callbacks; the update here
     * does nothing if the menu has not been bound yet.
     */
    public final void execOnResume() {
    	log("execOnResume");
        // Register the connectAndSyncObserver observer
        if (this.connectAndSyncModel != null) {
            this.connectAndSyncModel.registerObserver(this.connectAndSyncObserver);
        }
        if (this.clashManager != null) {
            this.clashManager.registerObserver(this.clashObserver);
        }
        // Call update to populate relevant action bar buttons
        updateActionBarState();
    }

    /**
     * Removes the same observer instances added on resume, so no menu rebuilds or state updates
     * are triggered while the activity is paused.
     */
    public final void execOnPause() {
    	log("execOnPause");
        // Remove the connectAndSyncObserver observer
        if (this.connectAndSyncModel != null) {
            this.connectAndSyncModel.removeObserver(this.connectAndSyncObserver);
        }
        if (this.clashManager != null) {
            this.clashManager.removeObserver(this.clashObserver);
        }
    }
    
    /**
     * Skips the launch when the application's current activity is already the landing page.
     * addFlags keeps any existing flags and adds CLEAR_TOP, so activities above an existing
     * landing page in the task are cleared.
     */
    public final void openLandingPage() {
    	if(!(SkyPlusApplication.getCurrentActivity() instanceof LandingPageActivity)) {
    		Intent intent = new Intent(this.activity, LandingPageActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		this.activity.startActivity(intent);
    	}
    }
    
}
