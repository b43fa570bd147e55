/*
 * Shows the new-series list for the selected bouquet. onCreateView hides the list behind a
 * progress bar and requests the data; onEPGNewSeriesReceived then either attaches a new
 * NewSeriesAdapter or shows the no-data message. A group with one showing opens that showing on
 * click, while larger groups expand and their child rows open each showing. onPause cancels
 * pending requests and, if loading had not finished, sets a flag that makes onResume request
 * again.
 */
package com.welravel.android.skyplus.component.newrecommended.series;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.datatypes.EPGNewSeries;
import com.welravel.tvservices.datatypes.EPGNewSeriesData;
import com.welravel.tvservices.datatypes.EPGNewSeriesShowing;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.sources.EPGNewSeriesSource.EPGNewSeriesSourceCallback;

/**
 * Fragment for the "New recommended series" list.
 */
public final class NewSeriesFragment extends SherlockFragment implements EPGNewSeriesSourceCallback, OnChildClickListener, OnGroupClickListener {
	private ProgressBar progressBar;
	private TextView noDataView;
	private ExpandableListView listView;
	private NewSeriesAdapter adapter;
	/**
	 * True only when onPause cancelled a request while the progress bar was still visible.
	 * onResume clears it and requests again.
	 */
	private boolean requestClosedOnPause;

	/**
	 * Shows program details for the specified showing.
	 * 
	 * @param showing	{@link EPGNewSeriesShowing} object
	 */
	private void openShowing(EPGNewSeriesShowing showing) {
		// On-demand showings open by PDL programme id; broadcast ones open by channel id and event
		// id.
		if (showing.isOnDemandContent()) {
			SkyPlusUtils.isKidsChannel(showing.getBroadcastChannel());
			AppHelper.openOnDemandProgramDetails(getActivity(), showing.getPDLProgrammeId(), false);
		} else {
			AppHelper.openLinearProgramDetails(getActivity(), showing.getBroadcastChannelId(), showing.getEventId());
		}
	}

	/**
	 * Collapses all groups.
	 * 
	 * @return true if some group was collapsed
	 */
	public boolean collapseAllGroups() {
		// Stays false when no group was expanded.
		boolean anyCollapsed = false;
		for (int i = 0; i < listView.getCount(); ++i) {
			if (listView.isGroupExpanded(i)) {
				listView.collapseGroup(i);
				anyCollapsed = true;
			}
		}
		return anyCollapsed;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		EPGNewSeriesShowing showing = adapter.getShowing(groupPosition, childPosition);
		openShowing(showing);
		// Returning true marks the child click as handled.
		return true;
	}

	/**
	 * The list stays hidden behind the progress bar until the response arrives. Both region ids
	 * must be numeric strings, or parseInt throws NumberFormatException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_series_list_layout, container, false);
		listView = (ExpandableListView)view.findViewById(R.id.new_series_list);
		noDataView = (TextView)view.findViewById(R.id.new_series_no_data_message);
		progressBar = (ProgressBar)view.findViewById(R.id.new_series_progress_bar);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		
		listView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		
		// A request is made each time the view is created, so the list is rebuilt from fresh data.
		requestNewSeries();
		return view;
	}

	private void requestNewSeries() {
		// The feed is per region: the selected bouquet and sub-bouquet ids.
		int accountId = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
		int subAccountId = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());
		// The same fragment reference is given to closePendingRequests in onPause to cancel this
		// request.
		Suggestion.getEpgNewSeriesSource().requestEPGNewSeries(this, accountId, subAccountId, this);
	}

	@Override
	public void onEPGNewSeriesReceived(EPGNewSeriesData data, DownloadResponse response) {
		// The response can arrive after the fragment has left its activity; getActivity is then
		// null and no view is touched.
		if (getActivity() != null) {
			progressBar.setVisibility(View.GONE);
			if (data != null && data.getSeriesCount() > 0) {
				listView.setVisibility(View.VISIBLE);
				// Each response builds a new adapter rather than refilling the old one.
				adapter = new NewSeriesAdapter(getActivity());
				adapter.setSeriesList(data.getSeriesList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean result = false;
		EPGNewSeries item = adapter.getSeries(groupPosition);

		// This works with the adapter reporting zero children for single-showing series. Returning
		// true consumes the click and opens the showing, while false lets the list expand or
		// collapse larger groups as usual.
		if (item.getShowingCount() == 1) {
			// do not expand, open it "as single item"
			EPGNewSeriesShowing showing = item.getShowing(0);
			openShowing(showing);
			result = true;
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag is set only while data is still loading; if the list was already filled,
		// resuming makes no new request.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			requestClosedOnPause = true;
		}
		// Pending requests are cancelled on every pause, so a response cannot arrive while paused.
		Suggestion.getEpgNewSeriesSource().closePendingRequests(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		if (requestClosedOnPause) {
			// The flag is reset before requesting again, so a later resume does not repeat the
			// request.
			requestClosedOnPause = false;
			requestNewSeries();
		}
	}
}
