package com.welravel.android.skyplus;

import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadService;

/**
 * Provides facilities for making remote record and download requests.
 */
public final class RemoteTvRequests {

    private RemoteRecordAndDownloadService service;

    /**
     * The service is held for the object's lifetime, and every request goes through it.
     */
    public RemoteTvRequests(RemoteRecordAndDownloadService service) {
        this.service = service;
    }

    /**
     * Schedule the recording of a program on a remote device.
     *
     * @param eventId the event id
     * @param deviceId the device id
     * @param recordType the record type
     * @param ignoreClash the flag declaring whether to ignore recording clashes
     * @param listener the listener
     */
    public void recordProgram(final String eventId, final int deviceId, final int recordType,
            final boolean ignoreClash, final ResultListener listener) {
        // The result arrives later through RecordingCallback. It calls the listener without a null
        // check, so the listener must not be null.
        service.scheduleRecording(eventId, deviceId, recordType, ignoreClash,
                new RecordingCallback(this, listener));
    }

    /**
     * Schedule the downloading of a program to a remote device.
     *
     * @param eventId the event id
     * @param deviceId the device id
     * @param listener the listener
     */
    public void downloadProgram(final String eventId, final int deviceId,
            final ResultListener listener) {
        // Same contract as recordProgram, with the result reported through DownloadingCallback.
        service.scheduleDownload(eventId, deviceId, new DownloadingCallback(this, listener));

    }

}
