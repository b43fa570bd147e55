/*
 * Contract for scheduling recordings and downloads remotely, checking their status and activating
 * them. Each method takes an app code and reports its result through a ServiceCallback.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;

public interface RemoteRecordAndDownloadService{

    /**
     * Call to schedule a recording.
     * @param seriesRecording boolean true to schedule a series recording false to schedule a single item.
     */
    void scheduleRecording(String appCode, int channelId, int programOffset,
                           boolean seriesRecording, ServiceCallback<RemoteRecordResponse> callback);

    /**
     * Requests a download for programOffset; unlike scheduleRecording, no channel id is passed.
     */
    void scheduleDownload(String appCode, int programOffset,
                          ServiceCallback<RemoteDownloadResponse> callback);

    /**
     * Fetches recording status; appCode is the only request input.
     */
    void getRecordingStatus(String appCode, ServiceCallback<RemoteRecordStatusResponse> callback);

    /**
     * Activates the recording named by trackedEntryToken.
     */
    void activateRecording(String appCode, String trackedEntryToken,
                           ServiceCallback<RemoteRecordActivateResponse> callback);


    /**
     * Fetches download status; appCode is the only request input.
     */
    void getDownloadStatus(String appCode, ServiceCallback<RemoteDownloadStatusResponse> callback);

    /**
     * Activates the download named by downloadId.
     */
    void activateDownload(String appCode, String downloadId,
                          ServiceCallback<RemoteDownloadActivateResponse> callback);
}
