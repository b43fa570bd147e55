/*
 * Turns every refresh notification into a new ClashResolutionUpdateTask run for the activity,
 * ignoring the notification data.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.view.ResultCallback;

final class ClashRefreshListener implements ResultCallback
{
    private ClashResolutionActivity activity;

    ClashRefreshListener(ClashResolutionActivity context)
    {
        activity = context;
    }

    @Override
    public void notifyObservers(Object data)
    {

        // A fresh task is needed each time because an AsyncTask instance can be executed only
        // once.
        new ClashResolutionUpdateTask(activity).execute();

    }

}
