/*
 * Converts a failed download-scheduling request into a RemoteDownloadResponse whose code is picked
 * from the HTTP status, letting onErrorReturn feed it to the success path.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;

import retrofit.RetrofitError;

final class DownloadErrorMapper implements rx.functions.Func1<Throwable, RemoteDownloadResponse> {
    DownloadErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteDownloadResponse call(Throwable throwable) {
        RetrofitError retrofitError = (RetrofitError) throwable;

        // Status is 0 when the error carries no response, so it reaches the fallback "200".
        int status = retrofitError.getResponse() == null ? 0 : retrofitError.getResponse().getStatus();

        if (status == 401) {
            return new RemoteDownloadResponse("100");
        }
        // A 403 carries its own response body
        if (status == 403) {
            // The server's body is parsed as the response type and passed on as is.
            return (RemoteDownloadResponse)retrofitError.getBodyAs(RemoteDownloadResponse.class);
        }

        if (status == 404) {
            return new RemoteDownloadResponse("1");
        }
        return new RemoteDownloadResponse("200");
    }
}
