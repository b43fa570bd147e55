/*
 * Queues set-top-box connectivity tracking. Every task here except SuccessfulTask records its page
 * under settings/stbconnectivity; SuccessfulTask uses the connections section.
 */
package com.welravel.android.tracking;

public final class ConnectivityTracker extends AnalyticsBase {

    /**
     * The count is captured now and turned into text only when FoundTask runs.
     */
    public final void trackFound(int stbCount) {
        post(new FoundTask(this, stbCount));
    }

    public final void trackSearch() {
        post(new ConnectivitySearchTask(this));
    }

    public final void trackNewlyFound() {
        post(new NewlyFoundTask(this));
    }

    public final void trackHelp() {
        post(new HelpTask(this));
    }

    public final void trackPlannerDownload() {
        post(new PlannerDownloadTask(this));
    }

    public final void trackLost() {
        post(new LostTask(this));
    }

    public final void trackSuccessful() {
        post(new SuccessfulTask(this));
    }
}
