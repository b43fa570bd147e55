/*
 * Queues settings page tracking.
 */
package com.welravel.android.tracking;

public final class SettingsTracker extends AnalyticsBase {

    public final void trackSettingsPage(String settingsPageName) {
        // A null page name queues nothing, so no session starts for it.
        if (settingsPageName != null) {
            post(new SettingsPageTask(this, settingsPageName));
        }
    }

    public final void showSettings() {
        post(new SettingsTask(this));
    }
}
