/*
 * Queues media tracking. Three methods add event72, event73 or event74 with no page, and three
 * record the albums, gallery or photo page with no section.
 */
package com.welravel.android.tracking;

public final class MediaTracker extends AnalyticsBase {

    public final void sendEvent72() {
        post(new Event72Task(this));
    }

    public final void sendEvent73() {
        post(new Event73Task(this));
    }

    public final void sendEvent74() {
        post(new Event74Task(this));
    }

    public final void showAlbums() {
        post(new AlbumsTask(this));
    }

    public final void showGallery() {
        post(new GalleryTask(this));
    }

    public final void showPhoto() {
        post(new PhotoTask(this));
    }
}
