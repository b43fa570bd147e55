/*
 * Reconciles one planner change in the background: deleted, added or updated entries are each
 * passed to the matching clash manager call. When that call reports a change, the current clashes
 * are refreshed. Back on the UI thread, channel-change and viewing clashes are retuned and the
 * resolution view is redrawn.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;

/**
 * Checks a planner update for clashes in the background, and refreshes the clash view when needed.
 *
 */

final class PlannerUpdateTask extends AsyncTask {
	
	
	private ClashResolutionActivity activity = null;
	
	PlannerUpdateTask(ClashResolutionActivity context)
	{
		activity = context;
	}
	
	

	@Override
	protected Object doInBackground(Object[] params) {
		Boolean needsRefresh = false;
		
		// Only the first element is read; PlannerObserverListener passes a one-element
		// PlannerEventInfo array, so this cast holds.
		PlannerEventInfo eventInfo = ((PlannerEventInfo[]) params)[0];
		Log.e(activity.TAG, "XXX ==================== NotifyUpdate from Planner Persistence");
		switch (eventInfo.eventType)
		{
			// Deletions are matched by title, while additions and updates pass the whole planner
			// item and are only handled when recordingType is 2.
			case PLANNER_EVENT_DELETED:
				needsRefresh = activity.clashManager.resolveDeletedPlannerItem(eventInfo.title);
				break;
			case PLANNER_EVENT_ADDED:
				if (eventInfo.plannerItem.recordingType == 2)
					needsRefresh = activity.clashManager.resolveRescheduledItem(eventInfo.plannerItem);
				break;
			case PLANNER_EVENT_UPDATED:
				if (eventInfo.plannerItem.recordingType == 2)
					needsRefresh = activity.clashManager.updateModifiedPlannerItem(eventInfo.plannerItem);
				break;
			default:
				needsRefresh = false;
		}
		if (needsRefresh)
		{
			Log.i(activity.TAG, "Refresh needed ,from PlannerObserver");
			Log.e(activity.TAG, "RESOLVING CLASHES from ClashResolutionActivity for PlannerObserver");
			// Runs on the background thread, so the clashes are refreshed before onPostExecute
			// redraws the view.
			activity.clashManager.refreshCurrentClashes();
		}
		else
		{
			Log.i(activity.TAG, "Refresh not needed ");
		}
		return needsRefresh;
		
		
	}

	@Override
	protected void onPostExecute(Object result) {
		
		 Boolean shouldRefresh = (Boolean) result;
		 // The Boolean returned by doInBackground is unboxed here, and a false result leaves the
		 // screen untouched.
		 if ( shouldRefresh )
		 {
	            if (activity.clashType == ClashType.CLASH_TYPE_CHANNELCHANGE || activity.clashType == ClashType.CLASH_TYPE_VIEWING)
	            {
	                activity.clashManager.tuneToChannel((Activity)activity);
	            }
	            activity.resolutionView.refreshView();
	     }
		
	}
	
	

}
