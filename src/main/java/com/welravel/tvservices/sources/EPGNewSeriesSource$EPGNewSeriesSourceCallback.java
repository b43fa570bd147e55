package com.welravel.tvservices.sources;

import com.welravel.tvservices.datatypes.EPGNewSeriesData;
import com.welravel.tvservices.download.DownloadResponse;

/**
 * Called once per completed request from onTaskComplete. The data is null when nothing was parsed.
 */
public interface EPGNewSeriesSource$EPGNewSeriesSourceCallback extends
        EPGSourceBase$EPGSourceBaseCallback {
    /**
     * @param epgNewSeriesData
     *            Wraps data received from the server, or null if nothing
     *            was parsed
     * @param error
     *            The download result passed to the source
     */
    void onEPGNewSeriesReceived(EPGNewSeriesData epgNewSeriesData, DownloadResponse error);
}
