/*
 * Listener for the planner reconciliation started after sign-in. On completion it refreshes the
 * controller on the UI thread and then invalidates the listing stack; on error it only logs the
 * message.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.component.reconcile.ReconcileListener;

import util.log.Logger;

final class ReconcileCallback implements ReconcileListener
{
    private SignInCallback callback;

    ReconcileCallback(SignInCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onComplete()
    {
        callback.presenter.controller.refreshOnUiThread();
        callback.presenter.model.stack.invalidate();
    }

    @Override
    public final void onError(Throwable e)
    {
        Logger.log("Failed to reconcile planner: " + e.getMessage());
    }
}
