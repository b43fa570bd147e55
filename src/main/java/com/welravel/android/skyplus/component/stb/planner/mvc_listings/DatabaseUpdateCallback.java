/*
 * Reacts to a planner update notification. A database update first invalidates the presenter's
 * listing stack; every update type then asks the controller to refresh on the UI thread.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.view.ResultCallback;

final class DatabaseUpdateCallback implements ResultCallback
{
    private PlannerListingsPresenter presenter;

    DatabaseUpdateCallback(PlannerListingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void notifyObservers(Object data)
    {
        if ((PlannerUpdateType) data == PlannerUpdateType.DB_UPDATE)
        {
            presenter.model.stack.invalidate();
        }

        presenter.controller.refreshOnUiThread();
    }
}
