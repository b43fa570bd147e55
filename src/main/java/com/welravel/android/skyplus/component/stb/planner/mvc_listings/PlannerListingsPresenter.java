/*
 * Coordinates the planner listing screen between the listings model, the filter bar controller and
 * the hosting activity. startListening registers with the base keypad controller and starts a
 * sign-in check. onSignedIn either sends the user to connect-and-sync or registers observers,
 * restores the filter selection and reports to tracking. stopListening undoes those registrations
 * and remembers the selected filter. Row option buttons carry a booking id as their tag, and
 * onOptionButtonClick routes that id by the adapter's pending action to restore, archive (with an
 * optional confirmation dialog) or delete (behind a sign-in check).
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.component.programdetails.PpvChargesDialog;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.planner.database.FilterMode;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerFilter;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

import util.log.Logger;

public final class PlannerListingsPresenter extends RemoteKeypadController {

	private ItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);
	private ItemClickListener childClickListener = new ItemClickListener(this);
	DatabaseUpdateCallback dbObserver = new DatabaseUpdateCallback(this);
	PlannerEventCallback dbObserverWrapper = new PlannerEventCallback(this);
	final String logTag = "SKY: " + this.getClass().getSimpleName();

	final ListingsController model;
	final FilterBarController controller;
	PlannerStatus selectedItem = null;
	/**
	 * This is static, so the last filter index outlives the presenter. The constructor resets it
	 * to 0 and stopListening saves the current state into it.
	 */
	static int lastFilterIndex = 0;
	boolean kidsFilter;
	PinchCollapseTouchListener gestureListener;
	ResultCallback<Void> contentObserver = new ContentUpdateListener(this);
	final PlannerListingsActivity activity;

	PlaybackModel dataSource = null;
	String cacheKey;

	public PlannerListingsPresenter(final ListingsController controller,
			final FilterBarController controller2,
			final PlannerListingsActivity aActivity) {
		model = controller;
		this.controller = controller2;
		selectedItem = model.getStatus();
		activity = aActivity;
		dataSource = Suggestion.getAppComponent().getStbSession();
		cacheKey = dataSource.getPlannerBookingId();
		lastFilterIndex = 0;
	}

	/**
	 * A null booking id leaves the adapter untouched. Callers pass the string "NONE" with
	 * ListingAction.NONE to clear the pending action.
	 */
	final void dispatchAction(final ListingAction action,
			final String selectedBookId) {
		if (selectedBookId != null) {
			controller.applyAction(action, selectedBookId);
		}
	}

	final void showDeleteChargesDialog(final boolean hasCharges,
			final String bookId) {
		final PpvChargesDialog dialog = PpvChargesDialog
				.newInstance(hasCharges);
		dialog.setClickListener(new PpvDeleteClickListener(this, bookId));
		dialog.show(activity.getSupportFragmentManager(),
				"ppv_delete_charges_dialog_fragment");
	}

	/**
	 * Returns the row's PlannerProperties tag, or null when the tag is missing or of another type.
	 */
	public static PlannerProperties getItemFromView(final View view) {
		PlannerProperties item = null;

		final Object tag = view.getTag();

		if (tag instanceof PlannerProperties) {
			item = (PlannerProperties) tag;
		}

		return item;
	}

	final void onSignedIn() {
		// When the connection-state check fails and there is no last box, connect-and-sync
		// replaces this screen, which finishes without registering any observers.
		if (!Suggestion.getAppComponent().getStbCommands().updateConnectionState()
				&& Suggestion.getConnectAndSyncManager().isNoLastBox()) {
			Logger.log("FINISH THE ACTIVITY NOW >>>>>>>>>>");
			final Intent intent = new Intent(activity,
					StbConnectAndSyncActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Logger.log("Adding planner db observer !!!");
			Suggestion.getAppComponent().getPlannerManager().registerObserver(
					dbObserverWrapper);
			// Both observers registered here are removed in stopListening, so the two calls must
			// stay paired.
			model.registerObserver(dbObserver);
			// the kids genre always opens on filter index 3
			model.setSelection(kidsFilter ? 3 : lastFilterIndex);
			dispatchAction(ListingAction.NONE, "NONE");
			Suggestion.getAppComponent().getPlannerManager().refreshItemList();
			controller.updateFilterSelection();
			// This is a second check. If the planner is still not loaded and the connection check
			// fails, connect-and-sync is started and this screen finishes, even though the
			// selection work above has already run.
			if (!model.isPlannerLoaded()
					&& !Suggestion.getAppComponent().getStbCommands().updateConnectionState()) {
				Logger.log("Loading StbConnectAndSyncActivity .........");
				controller.startActivity(StbConnectAndSyncActivity.class,
						Integer.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				controller.finishActivity();
			}
			dataSource.registerObserver(contentObserver);
			updateCache();
		}
	}

	public final void archiveContent(final String bookId) {
		Log.d(logTag, "Archiving content with bookID: " + bookId);
		model.remove(bookId);
	}

	public final void refreshData() {
		model.startObserving();
	}

	public final void startListening() {
		super.register();
		Suggestion.getSignInManager().checkSignIn(
				SkyPlusApplication.getCurrentActivity(),
				new SignInCallback(this));
	}

	public final void stopListening() {
		super.unregister();
		// Saving the state here lets onSignedIn restore the same filter when the screen returns,
		// unless the kids filter overrides it.
		lastFilterIndex = model.stack.getState();
		model.removeObserver(dbObserver);

		final PlannerModel plannerActiviy = Suggestion.getAppComponent()
				.getPlannerManager();
		plannerActiviy.removeObserver(dbObserverWrapper);
		dispatchAction(ListingAction.NONE, "NONE");

		dataSource.removeObserver(contentObserver);

	}

	public final void loadData() {
		model.stopObserving();
	}

	/**
	 * Tapping the filter that is already selected resets the planner filter, and tapping another
	 * one selects it; either way any pending action is cleared and the buttons restyled. Example:
	 * with state 2, tag "2" resets and tag "0" selects 0.
	 */
	public final void onFilterTagClick(final View view) {
		int tag = Integer.parseInt((String) view.getTag());

		if (model.stack.getState() == tag) {
			Suggestion.getAppComponent().getPlannerManager().resetFilter();
		} else {
			selectFilter(tag);
		}
		clearPendingAction();

		controller.updateFilterSelection();
	}

	public final void clearPendingAction() {
		controller.resetAdapter();
		dispatchAction(ListingAction.NONE, "NONE");
	}

	public final void setGenreFilter(final FilterMode mode) {
		// Only FILTER_GENRE_KIDS sets the flag, but every mode sets the sort to descending.
		if (FilterMode.FILTER_GENRE_KIDS.equals(mode)) {
			kidsFilter = true;
		} else {
			kidsFilter = false;
		}
		Suggestion.getAppComponent().getPlannerManager().setFilterOption(PlannerFilter.SORT_DESCENDING);
	}

	final void updateCache() {
		final int index = model.stack.getState();
		// The group name is lowercased to form the section label that is sent to tracking with the
		// item count.
		String tag = model.getGroupName(index).toLowerCase();

		AppHelper.getPlannerTracker().trackPlannerSection(tag, model.getCount());
	}

	public final void selectFilter(int tag) {
		model.setSelection(tag);

		dispatchAction(ListingAction.NONE, "NONE");

		updateCache();
	}

	public final void bindListView(final ExpandableListView expandableListView) {
		expandableListView.setOnChildClickListener(childClickListener);
		expandableListView.setOnGroupClickListener(childClickListener);
		expandableListView.setOnItemLongClickListener(itemLongClickListener);
		gestureListener = new PinchCollapseTouchListener(this);
		expandableListView.setOnTouchListener(gestureListener);
	}

	public final void onOptionButtonClick(View v) {
		final String tag = (String) v.getTag();

		// Buttons without a string tag are ignored entirely.
		if (tag != null) {
			controller.refreshListings();
			final ListingAction pendingAction = controller.getPendingAction();

			switch (pendingAction) {
			case RESTORE:
				model.delete(tag);
				break;
			// The dialog shows unless the user ticked don't-show-again, which stores false under
			// this key. The default of true shows it the first time.
			case ARCHIVE: {
				final boolean displayConfirmation = Suggestion.getAccount()
						.getBooleanPreference(
								"should_show_archive_confirmation_dialog", true);

				if (displayConfirmation) {
					final ArchiveConfirmationDialog dialog = ArchiveConfirmationDialog
							.newInstance(tag);
					dialog.setPresenter(this);
					dialog.show(activity.getSupportFragmentManager(),
							ArchiveConfirmationDialog.TAG);
				} else {
					archiveContent(tag);
				}
				break;
			}
			case DELETE: {
				PlannerModel plannerService = Suggestion.getAppComponent()
						.getPlannerManager();
				final PlannerProperties item = plannerService.findItemByBookId(tag);
				Suggestion.getSignInManager().checkSignIn(activity,
						new PpvDialogCallback(this, item, tag));

				break;
			}
			default:
				break;
			}
			// After any action, an active filter flag clears the pending action and is then
			// switched off.
			if (controller.isFilterActive()) {
				dispatchAction(ListingAction.NONE, "NONE");
				controller.setFilterActive(false);
			}
		}
	}
}
