/*
 * Builds and drives the planner's filter bar. Unless the planner is cached, the constructor
 * inflates one button per filter group from the listings model into the activity's button holder,
 * and most other methods forward to the list adapter. Button selection follows the model's current
 * state index, so updateFilterSelection has to run after the model's selection changes. Each
 * button and its text view carry their index as a string tag, which the presenter parses back when
 * a filter is tapped.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.mvc_base.ActivityViews;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.ArrayList;

public final class FilterBarController extends ActivityViews {

	private boolean filterActive;
	private LinearLayout buttonHolder = null;
	private final ArrayList<View> filterViews = new ArrayList<View>();
	final PlannerListAdapter adapter;
	private final PlannerListingsActivity activity;
	private ListingsController model;

	public FilterBarController(final PlannerListingsActivity aActivity,
			final PlannerListAdapter aAdapter, final ListingsController aModel) {
		super(aActivity);
		activity = aActivity;
		adapter = aAdapter;
		model = aModel;
		
		// With no activity the holder stays null. updateFilterSelection checks for that, while
		// showSecondButton and hideSecondButton need a holder with at least two children.
		if (aActivity != null) {
			buttonHolder = (LinearLayout) aActivity
					.findViewById(R.id.button_holder);

			if (!Suggestion.getConnectAndSyncManager().isCachedPlanner()) {
				createFilterItems(aActivity);
			}
		}
		
	}

	private void createFilterItems(final PlannerListingsActivity activity) {
		final LayoutInflater inflater = LayoutInflater.from(activity);
		final int filterCount = model.stack.getTotalCount();

		for (int i = 0; i < filterCount; i++) {
			final LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.filter_bar_item, buttonHolder, false);

			final TextView view = (TextView) layout
					.findViewById(R.id.filter_text);
			view.setText(model.getGroupName(i));
			filterViews.add(view);

			// The group named "Watch Now" still gets a button and an index but is hidden, so child
			// positions keep matching group indexes.
			if ("Watch Now".equals(model.getGroupName(i))) {
				layout.setVisibility(View.GONE);
			}
			layout.setTag(Integer.toString(i));
			view.setTag(Integer.toString(i));

			buttonHolder.addView(layout);
		}
	}

	public final void updateFilterSelection() {
		final int selectedIndex = model.stack.getState();

		if (buttonHolder != null) {
			final int childCount = buttonHolder.getChildCount();

			for (int i = 0; i < childCount; i++) {
				// Example: with state 2 and four buttons, only the third child is marked selected.
				if (i == selectedIndex) {
					buttonHolder.getChildAt(i).setSelected(true);
				} else {
					buttonHolder.getChildAt(i).setSelected(false);
				}
			}
		}

		adapter.enableActions();
	}

	public final void resetAdapter() {
		adapter.collapseAllGroups();
	}

	public final void applyAction(final ListingAction pendingAction,
			final String bookId) {
		adapter.setFilter(pendingAction, bookId);
		updateFilterSelection();
	}

	public final void startActivity(final Class<?> nextActivity,
			final Integer flags) {
		final Intent intent = new Intent(activity, nextActivity);
		if (flags != null) {
			intent.setFlags(flags);
		}
		activity.startActivity(intent);
	}

	public final void setFilterActive(boolean _filterActive) {
		filterActive = _filterActive;
	}

	public final boolean isFilterActive() {
		return filterActive;
	}

	public final String getSelectedFilter() {
		return adapter.getActiveFilter();
	}

	public final ListingAction getPendingAction() {
		return adapter.getActionMode();
	}

	/**
	 * Child 1 is the second filter button; showing it also redraws the list.
	 */
	public final void showSecondButton() {
		buttonHolder.getChildAt(1).setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	public final void hideSecondButton() {
		buttonHolder.getChildAt(1).setVisibility(View.GONE);
	}

	public final void refreshListings() {
		adapter.disableActions();
	}

	@Override
	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Posts the adapter refresh to the activity's UI thread, so this method can be called from
	 * other threads.
	 */
	public final void refreshOnUiThread() {
		activity.runOnUiThread(new FilterBarRefreshRunnable(this));
	}
}
