/*
 * Static core shared by every tracker: subclasses queue Runnable tasks through post, and each task
 * runs on one background thread. A task calls startSession first, then trackPage, trackEvent or
 * direct tracker calls, and finishes with flush or endSession. Page tasks such as AlbumsTask end
 * with flush, while event-only tasks such as AiringsTask end with endSession. All state is static,
 * so every tracker instance and every task works on the same tracker object and appVersion.
 * startSession must run before the other helpers because tracker is assigned there.
 */
package com.welravel.android.tracking;

import android.text.TextUtils;
import android.util.Log;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsBase {

    private static com.a.a.a.g tracker;
    private static String      appVersion;
    /**
     * A single worker thread runs posted tasks one at a time in submission order, so no two tasks
     * touch the shared static tracker or its event list at once.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected static com.a.a.a.g getTracker() {
        return tracker;
    }

    protected static void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    /**
     * Builds the channel by appending each non-empty part after the base path, and the page path
     * as channel plus pageName. For example, ("found", "settings", "stbconnectivity", null) gives
     * channel example/portal/exampleplus/settings/stbconnectivity and page path
     * .../stbconnectivity/found. Null or empty parts are skipped without leaving a gap.
     */
    protected static void trackPage(String pageName, String section, String subSection, String subItem) {
        String channel = "example/portal/exampleplus";

        if (TextUtils.isEmpty(section) == false) {
            channel += ("/" + section);
        }

        if (TextUtils.isEmpty(subSection) == false) {
            channel += ("/" + subSection);
        }

        if (TextUtils.isEmpty(subItem) == false) {
            channel += ("/" + subItem);
        }

        String pagePath = channel + "/" + pageName;

        tracker.f(channel);
        tracker.e(pagePath);
    }

    protected static void startSession() {
        // Fetched again from the application at every session start and configured from scratch
        // each time.
        tracker = com.a.a.a.g.a(Suggestion.getApplication());

        // appVersion is null here until setAppVersion has been called.
        tracker.a("REPORT_SUITE_IDS", appVersion);

        tracker.a(true);
        tracker.b(false);
        tracker.d("GBP");

        tracker.b(11, AppHelper.getAppVersion());
        tracker.b(10, String.valueOf(SkyPlusUtils.getSdkVersion()));

        tracker.b(24, "mobile android app");

        tracker.a(11, Suggestion.getSignInManager().isSignedIn() ? "logged in" : "not logged in");

        tracker.a(74, AppHelper.getDeviceType());
        tracker.b(75, AppHelper.getDeviceType());

        tracker.b(39, Suggestion.getAccount().getUniqueInstallId());
        tracker.a(39, Suggestion.getAccount().getUniqueInstallId());

        tracker.a(14, "example/portal/exampleplus");
        tracker.b(23, "example/portal/exampleplus");

        // Every session passes event1 through trackEvent before any task-specific event is added.
        AnalyticsBase.trackEvent("event1");

        if (!TextUtils.isEmpty(SkyPlusUtils.getStbDeviceInfo())) {
            tracker.b(46, SkyPlusUtils.getStbDeviceInfo());
        }
    }

    // Appends the event to the comma separated event list unless it is already there.
    protected static void trackEvent(String eventName) {
        // Example: if j() returns "event1", trackEvent("event3") passes "event1,event3" to g.
        // trackEvent("event1") changes nothing, because the split pieces are matched exactly.
        if (tracker.j() != null) {
            boolean eventFound = false;

            String[] eventNamesList = tracker.j().split(",");

            for (String name : eventNamesList) {
                if (name.equals(eventName)) {
                    eventFound = true;
                }
            }

            if (eventFound == false) {
                tracker.g(tracker.j() + "," + eventName);
            }

        }
        else {
            tracker.g(eventName);
        }
    }

    protected static void endSession() {
        tracker.c(tracker.j());
        tracker.i();
    }

    protected static void trackPageReferrer(String pageReferrer) {
        // Null or empty referrers are ignored, so event3 is added only when there is a referrer to
        // send.
        if (TextUtils.isEmpty(pageReferrer) == false) {
            AnalyticsBase.trackEvent("event3");
            tracker.a(2, pageReferrer);
            tracker.b(2, pageReferrer);
        }
    }

    protected static void flush() {
        // A failure in h() is logged under the class's simple name and not rethrown, so i() still
        // runs and the worker thread goes on to the next task.
        try {
            tracker.h();
        }
        catch (Exception e) {
            Log.e(AnalyticsBase.class.getSimpleName(), e.getMessage());
        }

        tracker.i();
    }
}
