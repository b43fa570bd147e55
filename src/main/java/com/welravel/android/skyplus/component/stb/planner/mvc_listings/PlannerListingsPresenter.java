package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.component.programdetails.PpvDeleteChargesDialog;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.planner.database.FilterMode;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerActivityService;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerFilter;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

/**
 * Presenter for the planner listing. It wires list listeners, observers and sign-in, and routes
 * filter and option-button clicks to the model and the filter bar.
 */
public final class PlannerListingsPresenter extends RemoteKeypadController {

	private ItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);
	private ChildClickListener childClickListener = new ChildClickListener(this);
	DbObserver dbObserver = new DbObserver(this);
	DbObserverWrapper dbObserverWrapper = new DbObserverWrapper(this);
	final String logTag = "SKY: " + this.getClass().getSimpleName();

	final ListingsController model;
	final FilterBarController controller;
	PlannerStatus selectedItem = null;
	/**
	 * Saved in stopListening and restored in onSignedIn. The constructor resets it to 0, so a new
	 * presenter starts on the first filter.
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
		selectedItem = model.getSelectedItem();
		activity = aActivity;
		dataSource = Suggestion.getStbDeviceHelper();
		cacheKey = dataSource.getPlannerBookingId();
		lastFilterIndex = 0;
	}

	/**
	 * A null bookId makes this a no-op. Callers pass "NONE" together with ListingAction.NONE to
	 * clear the action.
	 */
	final void dispatchAction(final ListingAction action,
			final String selectedBookId) {
		if (selectedBookId != null) {
			controller.applyAction(action, selectedBookId);
		}
	}

	final void showDeleteChargesDialog(final boolean hasCharges,
			final String bookId) {
		final PpvDeleteChargesDialog dialog = PpvDeleteChargesDialog
				.newInstance(hasCharges);
		dialog.setListener(new PpvDeleteChargesListener(this, bookId));
		dialog.show(activity.getSupportFragmentManager(),
				"ppv_delete_charges_dialog_fragment");
	}

	/**
	 * Returns null when the view's tag is not a PlannerProperties.
	 */
	public static PlannerProperties getItemFromView(final View view) {
		PlannerProperties item = null;

		final Object tag = view.getTag();

		if (tag instanceof PlannerProperties) {
			item = (PlannerProperties) tag;
		}

		return item;
	}

	/**
	 * Runs after sign-in. With no connected box and discovery required, it returns to
	 * connect-and-sync and finishes this activity. Otherwise it registers observers and restores
	 * the filter.
	 */
	final void onSignedIn() {
		if (!Suggestion.getStbService().isStbConnected()
				&& Suggestion.getStbService().isDiscoveryRequired()) {
			debug.log.Logger.log("FINISH THE ACTIVITY NOW >>>>>>>>>>");
			final Intent intent = new Intent(activity,
					StbConnectAndSyncActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			debug.log.Logger.log("Adding planner db observer !!!");
			Suggestion.getPlannerActivityService().registerObserver(
					dbObserverWrapper);
			model.registerObserver(dbObserver);
			// the kids genre always opens on filter index 3
			model.setFilterIndex(kidsFilter ? 3 : lastFilterIndex);
			// Clears any pending action before the items reload.
			dispatchAction(ListingAction.NONE, "NONE");
			model.plannerModel.reloadItems();
			controller.updateFilterSelection();
			// Even after setup, an unloaded planner with no box connected still sends the user to
			// connect-and-sync.
			if (!model.isPlannerLoaded()
					&& !Suggestion.getStbService().isStbConnected()) {
				debug.log.Logger.log("Loading StbConnectAndSyncActivity .........");
				controller.startActivity(StbConnectAndSyncActivity.class,
						Integer.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				controller.finishActivity();
			}
			// Removed again in stopListening, so each sign-in adds it exactly once per listening
			// cycle.
			dataSource.addObserver2(contentObserver);
			updateCache();
		}
	}

	public final void archiveContent(final String bookId) {
		Log.d(logTag, "Archiving content with bookID: " + bookId);
		model.archiveItem(bookId);
	}

	public final void refreshData() {
		model.reload();
	}

	public final void startListening() {
		super.register();
		Suggestion.getSignInManager().requestSignIn(
				SkyPlusApplication.getCurrentActivity(),
				new SignInCallback(this));
	}

	/**
	 * Mirrors onSignedIn. It saves the filter index for the next sign-in and removes every
	 * observer that onSignedIn added.
	 */
	public final void stopListening() {
		super.unregister();
		lastFilterIndex = model.getFilterIndex();
		model.unregisterObserver(dbObserver);

		final PlannerActivityService plannerActiviy = Suggestion
				.getPlannerActivityService();
		plannerActiviy.unregisterObserver(dbObserverWrapper);
		dispatchAction(ListingAction.NONE, "NONE");

		dataSource.removeObserver2(contentObserver);

	}

	public final void loadData() {
		model.fetchData();
	}

	public final void onFilterTagClick(final View view) {
		// Tags are the string filter indices set by FilterBarController. A non-numeric tag throws
		// NumberFormatException.
		int tag = Integer.parseInt((String) view.getTag());

		// Tapping the already selected filter flips the sort order instead of reselecting it.
		if (model.getFilterIndex() == tag) {
			model.plannerModel.toggleSortOrder();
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
		if (FilterMode.FILTER_GENRE_KIDS.equals(mode)) {
			kidsFilter = true;
		} else {
			kidsFilter = false;
		}
		// Any genre change resets sorting to descending.
		model.plannerModel.setFilterOption(PlannerFilter.SORT_DESCENDING);
	}

	final void updateCache() {
		final int index = model.getFilterIndex();
		// The lower-cased label of the current filter is the tracking key.
		String tag = model.getFilterLabel(index).toLowerCase();

		AppHelper.getPlannerTracker().track(tag, model.plannerModel.startUp());
	}

	public final void selectFilter(int tag) {
		model.setFilterIndex(tag);

		dispatchAction(ListingAction.NONE, "NONE");

		updateCache();
	}

	public final void bindListView(final ExpandableListView expandableListView) {
		expandableListView.setOnChildClickListener(childClickListener);
		expandableListView.setOnGroupClickListener(childClickListener);
		expandableListView.setOnItemLongClickListener(itemLongClickListener);
		// Each bind creates a new gesture listener, replacing any earlier one on this list.
		gestureListener = new PinchCollapseTouchListener(this);
		expandableListView.setOnTouchListener(gestureListener);
	}

	public final void onOptionButtonClick(View v) {
		// Option buttons carry the booking id as their tag. A null tag ignores the click.
		final String tag = (String) v.getTag();

		if (tag != null) {
			// Actions are disabled before the pending action is read, so further option clicks are
			// not acted on while this one is handled.
			controller.refreshListings();
			final ListingAction pendingAction = controller.getPendingAction();

			switch (pendingAction) {
			case RESTORE:
				model.restoreContent(tag);
				break;
			case ARCHIVE: {
				// The confirmation shows by default until the user ticks don't-show-again.
				final boolean displayConfirmation = Suggestion.getAccount()
						.getBoolean(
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
				PlannerActivityService plannerService = Suggestion
						.getPlannerActivityService();
				final PlannerProperties item = plannerService.findItemByBookId(tag);
				// Deleting requires a sign-in first. DeleteCallback receives both the found item
				// and the raw id.
				Suggestion.getSignInManager().requestSignIn(activity,
						new DeleteCallback(this, item, tag));

				break;
			}
			default:
				break;
			}
			// A filter made active by a wifi change lasts for one action, then drops back to no
			// action.
			if (controller.isFilterActive()) {
				dispatchAction(ListingAction.NONE, "NONE");
				controller.setFilterActive(false);
			}
		}
	}
}
