/*
 * Refreshes the current clashes through the activity's clash manager off the main thread. Once
 * that refresh has finished, it redraws the resolution view on the main thread.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.helpers.Suggestion;

import android.os.AsyncTask;
import android.util.Log;

final class ClashResolutionUpdateTask extends AsyncTask<Void, Void, Void> {
    private ClashResolutionActivity activity;

    ClashResolutionUpdateTask(ClashResolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... param) {
        Log.e(activity.TAG, "XXX ==================== NotifyUpdate from Clash Manager");
        Suggestion.getClashHandler().isClashPresent();
        Suggestion.getClashHandler().getClashCount();
        Log.e(activity.TAG, "RESOLVING CLASHES from ClashResolutionActivity for ClashManagerObserver");
        activity.clashManager.refreshCurrentClashes();
        return null;
    }

    @Override
    protected final void onPostExecute(Void param) {
        // Runs only after doInBackground returns, so the view reads the refreshed clashes and is
        // touched only on the main thread.
        activity.resolutionView.refreshView();
    }
}
