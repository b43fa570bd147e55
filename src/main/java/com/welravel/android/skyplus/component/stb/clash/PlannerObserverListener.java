/*
 * Receives planner change notifications and hands each one to a new PlannerUpdateTask, which
 * checks it for clashes off the UI thread.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerObserverListener implements ResultCallback
{

    private ClashResolutionActivity activity;

    PlannerObserverListener(ClashResolutionActivity context)
    {
        activity = context;
    }

    @Override
    public void notifyObservers(Object data)
    {
        // Data that is not a PlannerEventInfo makes this cast throw ClassCastException.
        final PlannerEventInfo eventInfo = (PlannerEventInfo) data;
        new PlannerUpdateTask(activity).execute(new PlannerEventInfo[] { eventInfo });

    }

}
