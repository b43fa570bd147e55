/*
 * Logs each planner event it receives and invalidates the presenter's listing stack so the stack
 * is rebuilt. The handler is synchronized on this callback, so concurrent events are handled one
 * at a time.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerEventCallback implements ResultCallback
{
    private PlannerListingsPresenter presenter;

    PlannerEventCallback(PlannerListingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    private synchronized void handleEvent(PlannerEventInfo event)
    {
        Log.i(presenter.logTag, "Got planner event " + event.eventType);
        presenter.model.stack.invalidate();
    }

    @Override
    public final void notifyObservers(Object data)
    {
        handleEvent((PlannerEventInfo) data);
    }
}
