package com.welravel.tvservices.sources;

import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.download.DownloadResponse;

/**
 * Called once per completed request from onTaskComplete. The details are null when nothing was
 * parsed.
 */
public interface EPGProgramSource$EPGProgramSourceCallback extends
        EPGSourceBase$EPGSourceBaseCallback {
    /**
     * @param programDetails Wraps data received from the server, or null if nothing
     *                       was parsed
     * @param error          The download result passed to the source
     */
    void onProgramDetailsReceived(ProgramListing programDetails, DownloadResponse error);

}
