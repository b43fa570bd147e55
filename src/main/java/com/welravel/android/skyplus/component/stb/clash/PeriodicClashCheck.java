/*
 * Runs on the manager's scheduler thread every 30 seconds. A background ClashLoadTask is started
 * only when the STB connection is set and reports itself connected, the planner fetch is complete,
 * a channel model is present whose current channel is not -1, and the app is in the foreground; in
 * every other case nothing is started.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.SkyPlusApplication;

/**
 * Checks the connection and, if it is connected to an STB,
 * triggers the identification of clashes.
 */

final class PeriodicClashCheck implements Runnable {
    private ClashManager clashManager;

    PeriodicClashCheck(final ClashManager booker) {
        clashManager = booker;
    }

    @Override
    public final void run() {
        //verify connection channel
        if (clashManager.stbConnection != null && clashManager.stbConnection.updateConnectionState()) {
            final boolean planner = clashManager.stbConnection.isFetchComplete();
            if (planner && clashManager.stbState != null && clashManager.stbState.getCurrentChannel() != -1) {
                final boolean isInFg = SkyPlusApplication.isInForeground();
                if (isInFg) {
                    //check in background
                    ClashLoadTask currTask = new ClashLoadTask(clashManager);
                    currTask.execute();
                }
            }
        } else {
            new StringBuilder("ViewingClash,Not connected to STB; returning.BrowseManager ")
                    .append(clashManager.stbConnection == null ? "NULL" : "not null");
        }
    }
}
