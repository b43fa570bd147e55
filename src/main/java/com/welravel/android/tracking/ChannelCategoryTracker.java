/*
 * Gives one public method per TV guide channel category. Each method passes a fixed lowercase
 * label to trackChannelCategory, which queues a CategoryTask. The label becomes both the page name
 * under tvguide and the category value that the task sends.
 */
package com.welravel.android.tracking;

public final class ChannelCategoryTracker extends AnalyticsBase {

    /**
     * Every category method funnels through here, and the label arrives unchanged as the page
     * name; for example, trackHdAnd3d yields the page path example/portal/exampleplus/tvguide/hd &
     * 3d.
     */
    private void trackChannelCategory(String subSection) {
        post(new CategoryTask(this, subSection));
    }

    public final void trackFavourites() {
        trackChannelCategory("favourites");
    }

    public final void trackAllChannels() {
        // Labels with spaces or symbols, like this one, are sent as they are, since trackPage does
        // no escaping.
        trackChannelCategory("all channels");
    }

    public final void trackHdAnd3d() {
        trackChannelCategory("hd & 3d");
    }

    public final void trackEntertainment() {
        trackChannelCategory("entertainment");
    }

    public final void trackDocumentaries() {
        trackChannelCategory("documentaries");
    }

    public final void trackSports() {
        trackChannelCategory("sports");
    }

    public final void trackNews() {
        trackChannelCategory("news");
    }

    public final void trackKids() {
        trackChannelCategory("kids");
    }

    public final void trackMusic() {
        trackChannelCategory("music");
    }

    public final void trackShopping() {
        trackChannelCategory("shopping");
    }

    public final void trackReligion() {
        trackChannelCategory("religion");
    }

    public final void trackInternational() {
        trackChannelCategory("international");
    }

    public final void trackGaming() {
        trackChannelCategory("gaming");
    }

    public final void trackSpecialist() {
        trackChannelCategory("specialist");
    }

    public final void trackLifestyle() {
        trackChannelCategory("lifestyle");
    }

    public final void trackMovies() {
        trackChannelCategory("movies");
    }
}
