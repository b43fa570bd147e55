/*
 * Maps a failed download-status request to a RemoteDownloadStatusResponse: "100" for HTTP 401,
 * "200" for every other failure.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;

import retrofit.RetrofitError;

final class DownloadStatusErrorMapper implements rx.functions.Func1<Throwable, RemoteDownloadStatusResponse> {
    DownloadStatusErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteDownloadStatusResponse call(Throwable throwable) {
        retrofit.client.Response response = ((RetrofitError) throwable).getResponse();
        // The null check covers errors that have no HTTP response, such as a network failure;
        // those get "200".
        if (response != null && response.getStatus() == 401) {
            return new RemoteDownloadStatusResponse("100");
        }
        return new RemoteDownloadStatusResponse("200");
    }
}
