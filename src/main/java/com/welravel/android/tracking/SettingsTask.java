/*
 * Records the top-level settings page, with the path example/portal/exampleplus/settings, then
 * flushes.
 */
package com.welravel.android.tracking;

final class SettingsTask implements Runnable {

    SettingsTask(SettingsTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("settings", null, null, null);
        AnalyticsBase.flush();
    }
}
