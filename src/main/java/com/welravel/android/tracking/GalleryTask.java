/*
 * Records the gallery page with no section, giving the path example/portal/exampleplus/gallery,
 * then flushes.
 */
package com.welravel.android.tracking;

final class GalleryTask implements Runnable {

    GalleryTask(MediaTracker owner) {
    }

    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage("gallery", null, null, null);
        AnalyticsBase.flush();
    }
}
