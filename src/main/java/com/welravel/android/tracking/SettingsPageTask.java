/*
 * Records a page under settings named after the given settings page, for example
 * example/portal/exampleplus/settings followed by that name, then flushes.
 */
package com.welravel.android.tracking;

final class SettingsPageTask implements Runnable {

    private String settingsPageName;

    SettingsPageTask(SettingsTracker owner, String settingsPageName) {
        this.settingsPageName = settingsPageName;
    }

    public final void run() {
        AnalyticsBase.startSession();

        AnalyticsBase.trackPage(this.settingsPageName, "settings", null, null);

        AnalyticsBase.flush();
    }
}
