/*
 * Reacts to media state change events on the clash resolution screen by redrawing the resolution
 * view when a viewing clash's channel change is handled.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.util.Log;

import com.welravel.android.skyplus.view.ResultCallback;

final class ClashMediaObserver implements ResultCallback
{

    private ClashResolutionActivity activity;

    ClashMediaObserver(ClashResolutionActivity context)
    {
        activity = context;
    }

    @Override
    public void notifyObservers(Object data)
    {
        // MediaObserver got a media state change event
        Log.e(activity.TAG, "========================== notifyUpdate MediaObserver");

        // The type check runs first, so handleChannelChange is called only for viewing clashes,
        // and the view refreshes only when it returns true.
        if (activity.clashManager.getSelectedGroup().getType() == ClashType.CLASH_TYPE_VIEWING && activity.clashManager.handleChannelChange())
        {
            activity.resolutionView.refreshView();
        }

    }

}
