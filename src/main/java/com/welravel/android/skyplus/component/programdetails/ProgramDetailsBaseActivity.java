/*
 * Base screen for programme details. It finds its fragments in onCreate, pushes the current
 * ProgramDetailsData into each of them in bindFragments, and reacts to that data's load, update
 * and planner callbacks. onResume attaches itself as the data listener, refreshes the data, and
 * registers a connectivity receiver. onPause detaches the listener, clears cached data, and
 * unregisters both the receiver and the planner observer, so the two methods must stay paired. One
 * Handler holds the delayed refresh and reload runnables, and onDestroy drops all of them.
 * Subclasses supply details and the asset path.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ButtonHandler;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ProgramDetailsActionButtonsFragment;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.Branding;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

public abstract class ProgramDetailsBaseActivity extends FragmentActivity
		implements ProgramDetailsListener, ProgramDetailsViewCallback, PlannerEventListener {
	/**
	 * Passed to the no-data fragment each time showNoData(true) builds it.
	 */
	protected boolean noDataRetry;
	protected View infoPanel;
	protected ProgramDetailsData details;
	/**
	 * Only while this is PANEL_TYPE_NONE does bindFragments update the action buttons' visibility.
	 */
	protected PanelType panelType = PanelType.PANEL_TYPE_NONE;
	/**
	 * Set after the first attachAndRefresh in onResume and not cleared here. The first resume
	 * therefore skips binding and sign-in inside attachAndRefresh, and later calls run them.
	 */
	private boolean resumed;
	/**
	 * Shared by the refresh and reload runnables. Callbacks are cancelled through this same
	 * instance.
	 */
	private Handler handler = new Handler();
	/**
	 * Only the latest refresh runnable is kept, so removeCallbacks can cancel it before a new one
	 * is posted.
	 */
	private Runnable refreshRunnable;
	private ProgramDetailsReceiver receiver;
	protected ButtonHandler buttonHandler;
	public abstract String getAssetPath();
	protected Branding branding;

	private ProgramDetailsImageFragment imageFragment;
	ProgramDetailsTitleFragment titleFragment;
	protected ProgramDetailsActionButtonsFragment actionButtons;
	private ProgramDetailsChannelLogoFragment channelLogoFragment;
	private ProgramDetailsTimeAndStatusFragment timeAndStatusFragment;
	private ProgramDescriptionFragment descriptionFragment;
	private ProgramDetailsMetadataFragment metadataFragment;
	private ProgramDetailsSTBMetadataFragment stbMetadataFragment;
	TextView infoPanelText;
	private ProgramDetailsRelatedAndAiringsFragment relatedAndAiringsFragment;
	/**
	 * Registered with the planner while details are shown; it passes the planner events of the
	 * programme on screen to the details.
	 */
	final PlannerEventObserver plannerEventRegistry = new PlannerEventObserver(this);

	/**
	 * The title fragment's view must sit in a LinearLayout, because its layout params are cast to
	 * LinearLayout.LayoutParams. All four margins become zero.
	 */
	static void resetTitleMargins(ProgramDetailsBaseActivity activity) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.titleFragment.getView().getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		activity.titleFragment.getView().setLayoutParams(params);
	}

	static void updateInfoPanelText(ProgramDetailsBaseActivity activity) {
		// Panel types other than buy-to-own and package-upgrade leave the current text unchanged.
		if (activity.panelType.equals(PanelType.PANEL_TYPE_BUY_TO_OWN)) {
			activity.infoPanelText.setText(R.string.ondemand_bto_use_control_to_buy);
		} else if (activity.panelType.equals(PanelType.PANEL_TYPE_PACKAGE_UPGRADE)) {
			activity.infoPanelText.setText(R.string.ondemand_message_panel_package_upgrade_needed);
		}
	}

	public static int getPanelWidth() {
		// On a display 1280 pixels wide this returns (int)(896.0) = 896.
		return (int) (DisplayConfig.widthPixels * 0.7);
	}

	@Override public final void onDetailsLoaded(ProgramDetailsInfo info) {
		// Callbacks for any object other than the current details, compared by reference, are
		// ignored.
		if (details == null) return;
		if (details == info) {
			refreshRelatedContent();
			// Cancelling the pending refresh before posting a new one keeps at most one refresh
			// queued, due 5000 ms later.
			handler.removeCallbacks(refreshRunnable);
			refreshRunnable = new RefreshRunnable(this);
			handler.postDelayed(refreshRunnable, 5000);
		}
	}

	@Override
	public final void onDetailsUpdated(ProgramDetailsInfo info, boolean success, int errorCode) {
		if (details == null) return;
		if (details == info) {
			// Only updates for the current details schedule a reload, on the shared handler.
			if (!isFinishing()) handler.postDelayed(new ReloadRunnable(this), 1000);
			details.setLoading(false);

			// process errors
			if (!success) {
				// Codes not listed keep this default message. Code 741 also keeps it when asset
				// details exist.
				int msg = R.string.error_default_error_message;
				// Asset details select the on-demand variants of the messages for 731 and 736.
				boolean hasAssetDetails = details != null && details.getAssetDetails() != null;
				switch (errorCode) {
					case 701:
					case 703:
						msg = R.string.error_invalid_syntax;
						break;
					case 705:
						msg = R.string.error_action_not_possible;
						break;
					case 715:
						msg = R.string.error_source_resource_access_denied;
						break;
					case 731:
						msg = hasAssetDetails ? R.string.error_ondemand_protected_contents
								: R.string.error_protected_contents;
						break;
					case 736:
						msg = hasAssetDetails ? R.string.error_ondemand_too_many_record_schedules
								: R.string.error_too_many_record_schedules;
						break;
					case 741:
						if (!hasAssetDetails) msg = R.string.error_record_task_in_done_phase;
						break;
					case 5000:
						msg = R.string.error_remote_record_failed;
						break;
					case 6000:
						msg = R.string.error_remote_download_failed;
						break;
					case 7000:
						msg = R.string.error_remote_record_program_finished;
						break;
					case 8000:
					case 9000:
					case 12000:
					case 13000:
						msg = R.string.error_not_sky_subscriber;
						break;
					case 10000:
						msg = R.string.error_remote_record_incorrect_region;
						break;
					case 11000:
						msg = R.string.error_remote_record_ppv;
						break;
					default:
						break;
				}
				if (!isFinishing()) Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}

			// stop refreshing
			handler.removeCallbacks(refreshRunnable);
		}
	}

	/**
	 * details must be non-null here, because a deletion reads it directly.
	 */
	@Override public final void onPlannerEvent(PlannerEventType eventType) {
		// stop refreshing
		handler.removeCallbacks(refreshRunnable);

		boolean update = true;
		// A deletion ends the screen only when neither broadcast info nor asset details remain.
		// Every other event rebinds the fragments.
		if (eventType == PlannerEventType.PLANNER_EVENT_DELETED) {
			ProgramListing programInfo = details.getBroadcastInfo();
			EPGAssetDetails staticData = details.getAssetDetails();
			if (programInfo == null && staticData == null) {
				// nothing left to show after the deletion - finish the view
				update = false;
				finish();
			}
		}
		if (update) bindFragments();
	}

	// data refresh
	protected final void setLoadingState(boolean enableLoading) {
		showProgressBar(enableLoading);
		showNoData(!enableLoading);
	}

	protected final void attachAndRefresh() {
		if (details != null) {
			// The listener is set before the reloads so their callbacks reach this activity.
			details.setListener(this);
			details.reloadPlannerItem();
			details.refreshData();
			if (resumed) {
				bindFragments();
				startSignIn();
			}
		}
	}

	protected final void showProgressBar(boolean visibility) {
		// The layout must contain progress_bar, or setVisibility fails on null.
		int id = R.id.progress_bar;
		View view = findViewById(id);
		view.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	protected final void bindFragments() {
		if (details != null) {
			// The observer's filter follows the current details on every bind, but the observer is
			// registered only when the planner does not already hold it.
			plannerEventRegistry.setFilter(details);
			PlannerModel planner = Suggestion.getAppComponent().getPlannerManager();
			if (!planner.hasObserver(plannerEventRegistry)) planner.registerObserver(plannerEventRegistry);
		}
		// Each fragment is null-checked because the layout variant may leave it out. details
		// itself may be null and is passed on as is.
		if (titleFragment != null) titleFragment.bindTitle(details, branding);
		if (channelLogoFragment != null) channelLogoFragment.bindChannelLogo(details, branding);
		if (imageFragment != null) imageFragment.loadImage(details);

		if (timeAndStatusFragment != null) timeAndStatusFragment.bindProgram(details, branding);
		if (actionButtons != null && panelType == PanelType.PANEL_TYPE_NONE) {
			actionButtons.updateVisibility(details, branding);
		}
		if (metadataFragment != null) metadataFragment.bindMetadata(details, branding);
		if (descriptionFragment != null) descriptionFragment.bindDescription(details, branding);

		if (stbMetadataFragment != null) {
			stbMetadataFragment.updateIcons(details, branding);
		}
		if (relatedAndAiringsFragment != null) {
			relatedAndAiringsFragment.populate(details, branding);
		}
	}

	protected final void showNoData(boolean show) {
		FragmentManager fm = getSupportFragmentManager();
		if (show) {
			// Replacing, rather than adding, keeps one no-data fragment in the container.
			// commitAllowingStateLoss lets this run after state has been saved.
			ProgramDetailsNoDataFragment noDataFragment = ProgramDetailsNoDataFragment.newInstance(noDataRetry);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.no_data_fragment, noDataFragment);
			ft.disallowAddToBackStack();
			ft.commitAllowingStateLoss();

			findViewById(R.id.no_data_fragment).setVisibility(View.VISIBLE);
		} else {
			// Hiding removes the fragment only when one is attached, using a plain commit.
			ProgramDetailsNoDataFragment noDataFragment = (ProgramDetailsNoDataFragment) fm.findFragmentById(R.id.no_data_fragment);
			if (noDataFragment != null) {
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(noDataFragment);
				ft.commit();
			}
		}
	}

	protected final void startSignIn() {
		// The listener is told the sign-in result and can then update the panel type.
		ChannelSelection.selectWithSignIn(details.getRuleId(), this, new PanelTypeUpdateListener(this));
	}

	protected final void showDetailsContent(boolean visibility) {
		findViewById(R.id.program_details_content).setVisibility(View.VISIBLE);
	}

	@Override public final void onLoading() {
		// relatedAndAiringsFragment must have been found in onCreate, since loading callbacks
		// dereference it.
		relatedAndAiringsFragment.refreshAirings();
	}

	@Override public final void onLoaded() {
		relatedAndAiringsFragment.refreshRelated();
	}

	@Override public final void onLoadFailed() {
		// A failed load still rebinds, so the fragments show whatever partial data exists.
		startSignIn();
		bindFragments();
	}

	public final ButtonHandler getButtonHandler() {
		return buttonHandler;
	}

	protected final void refreshRelatedContent() {
		// Null branding is passed here, so no branding colours are reapplied on this path.
		actionButtons.updateVisibility(details, null);
		relatedAndAiringsFragment.refreshRelated();
		relatedAndAiringsFragment.refreshAirings();
	}

	protected final void updateStbMetadata() {
		stbMetadataFragment.updateIcons(details, null);
	}

	@Override public void onBackPressed() {
		// Back dismisses an open button popup first and leaves the screen only when no popup is
		// showing.
		if (buttonHandler != null && buttonHandler.isPopupShowing()) {
			buttonHandler.dismissPopup();
		} else {
			super.onBackPressed();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets lock to landscape and phones to portrait, each following the sensor within that
		// orientation.
		if (DisplayConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// The receiver and button handler are built before setContentView. The fragment lookups
		// below need the inflated layout.
		receiver = new ProgramDetailsReceiver(this);
		buttonHandler = new ButtonHandler(this);

		setContentView(R.layout.program_details_activity);
		FragmentManager manager = getSupportFragmentManager();
		imageFragment = (ProgramDetailsImageFragment) manager.findFragmentById(R.id.program_image_fragment);
		titleFragment = (ProgramDetailsTitleFragment) manager.findFragmentById(R.id.program_title_fragment);
		channelLogoFragment = (ProgramDetailsChannelLogoFragment) manager.findFragmentById(R.id.program_channel_fragment);
		timeAndStatusFragment = (ProgramDetailsTimeAndStatusFragment) manager.findFragmentById(R.id.program_time_and_status_fragment);
		actionButtons = (ProgramDetailsActionButtonsFragment) manager.findFragmentById(R.id.program_action_buttons_fragment);
		descriptionFragment = (ProgramDescriptionFragment) manager.findFragmentById(R.id.program_description_fragment);
		metadataFragment = (ProgramDetailsMetadataFragment) manager.findFragmentById(R.id.program_metadata_fragment);
		stbMetadataFragment = (ProgramDetailsSTBMetadataFragment) manager.findFragmentById(R.id.program_stb_metadata_fragment);
		relatedAndAiringsFragment = (ProgramDetailsRelatedAndAiringsFragment) manager.findFragmentById(R.id.program_related_and_airings_fragment);
		infoPanel = findViewById(R.id.program_details_info_panel);
		infoPanelText = (TextView) findViewById(R.id.program_details_info_panel_textview);

		// set callback
		imageFragment.setCallback(eventListener);

		if (DisplayConfig.isTablet) {
			// On tablets the container takes 70% of the screen width, and a tap on the transparent
			// area beside it finishes the activity.
			View child = findViewById(R.id.program_details_fragment_container);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.width = getPanelWidth();
			child.setLayoutParams(params);
			findViewById(R.id.program_details_fragment_transparent_background).setOnClickListener(new FinishOnClickListener(this));
		}
	}

	@Override protected void onDestroy() {
		// Passing null removes every pending runnable and message, so no refresh or reload runs
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override protected void onPause() {
		super.onPause();

		// Picasso callbacks arriving while paused go to the no-op listener instead of the live
		// one.
		imageFragment.setCallback(noOpListener);

		// remove listener
		if (details != null) {
			details.setListener(null);
			// Cached data is dropped after the listener is cleared, and onResume's
			// attachAndRefresh loads it again.
			details.clearCachedData();
		}

		// Unregistering assumes onResume registered the receiver first.
		unregisterReceiver(receiver);
		Suggestion.getAppComponent().getPlannerManager().removeObserver(plannerEventRegistry);
	}

	@Override public final void onAiringUpdate() {
		// Data callbacks from the observer are forwarded to details, which must be set while the
		// observer is registered.
		details.onAiringUpdate();
	}

	@Override public final void onPlannerEvent(PlannerProperties plannerItem, PlannerEventType eventType) {
		details.onPlannerEvent(plannerItem, eventType);
	}

	@Override public final void onRelatedUpdate() {
		details.onRelatedUpdate();
	}

	@Override protected void onResume() {
		super.onResume();

		imageFragment.setCallback(eventListener);
		// load assets
		attachAndRefresh();
		resumed = true;
		// Connectivity changes are delivered to the receiver only between onResume and onPause.
		registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		// scroll to top
		ScrollView scrollView = (ScrollView) findViewById(R.id.program_details_scrollview);
		// Each resume returns the details to the top.
		if (scrollView != null) scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Set on imageFragment in onCreate and onResume; onPause swaps in noOpListener.
	 */
	private com.squareup.picasso.Callback eventListener = new ProgramDetailsEventListener(this);

	/**
	 * Installed on the image fragment in onPause so image load results are ignored while paused.
	 */
	private com.squareup.picasso.Callback noOpListener = new NoOpEventListener(this);
}
