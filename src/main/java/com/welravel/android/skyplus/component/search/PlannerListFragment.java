/*
 * Expandable list fragment that shows planner listings from the shared listings controller,
 * filtered by a search query. The controller is fetched from the app component on each use;
 * onCreate starts its observation and onDestroy stops it. onActivityCreated connects a
 * PlannerListAdapter to the pinned list view. setQuery pushes the query to the controller and
 * refreshes that adapter, and onResume reapplies the stored query before attaching click
 * listeners, which onPause detaches. Clicks on childless groups and on children open planner
 * programme details.
 */
package com.welravel.android.skyplus.component.search;

import android.os.Bundle;
import android.support.v4.app.ExpandableListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.ListingsController;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListAdapter;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerPinnedListView;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

public final class PlannerListFragment 
	extends ExpandableListFragment
	implements OnGroupClickListener
{
	/**
	 * Kept so onResume can push the last query back to the controller; starts empty.
	 */
	private String query = "";
	
	private ListingsController getPlanner()
	{	
		getActivity().getApplication();
		return Suggestion.getAppComponent().getListingsController();
	}
	
	/**
	 * Needs the fragment attached, because getPlanner goes through getActivity(). Before
	 * onActivityCreated there is no adapter yet, so only the controller receives the query.
	 */
	public void setQuery(final String query)
	{
		this.query = query;
		getPlanner().setSearchQuery(query);

		final PlannerListAdapter adapter = (PlannerListAdapter)getListAdapter();
		if(adapter != null) 
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		ListingsController p = getPlanner();
		PlannerListAdapter adapter = new PlannerListAdapter(getActivity(), p);
		setListAdapter(adapter);
		
		// The cast relies on planner_list_layout holding a PlannerPinnedListView. The null group
		// indicator removes the default expand arrow.
		final PlannerPinnedListView listView = (PlannerPinnedListView)getExpandableListView();
		listView.setGroupIndicator(null);
		adapter.setExpandableListView(listView);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		PlannerListAdapter adapter = (PlannerListAdapter)getListAdapter();
		PlannerProperties p =(PlannerProperties)adapter.getChild(groupPosition, childPosition);
		if(p != null) {
			AppHelper.openPlannerProgramDetails(getActivity(), p);
            return true;
        }
		return false;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Paired with stopObserving in onDestroy.
		getPlanner().startObserving();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View v = inflater.inflate(R.layout.planner_list_layout, null);
        return v;
	}
		
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		getPlanner().stopObserving();
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		PlannerListAdapter adapter = (PlannerListAdapter)getListAdapter();
		
		// Groups with children return false so the list expands or collapses them; only a
		// childless group opens details directly.
		if(adapter.getChildrenCount(groupPosition) == 0)
		{
			PlannerProperties p = (PlannerProperties)adapter.getGroup(groupPosition);
			if(p != null) {
				AppHelper.openPlannerProgramDetails(getActivity(), p);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		getExpandableListView().setOnGroupClickListener(null);
		getExpandableListView().setOnChildClickListener(null);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		setQuery(query);
		getExpandableListView().setOnGroupClickListener(this);
		getExpandableListView().setOnChildClickListener(this);
	}
}
