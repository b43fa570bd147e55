/*
 * Turns a failed download-activation request into a RemoteDownloadActivateResponse, so the stream
 * emits a value instead of an error, choosing the result code from the HTTP status.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadActivateResponse;

import retrofit.RetrofitError;

final class DownloadActivateErrorMapper implements rx.functions.Func1<Throwable, RemoteDownloadActivateResponse> {
    DownloadActivateErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteDownloadActivateResponse call(Throwable throwable) {
        RetrofitError retrofitError = (RetrofitError) throwable;

        // A failure with no HTTP response, such as a network error, gets status 0, which matches
        // no case below and falls through to "200".
        int status = retrofitError.getResponse() != null ? retrofitError.getResponse().getStatus() : 0;

        if (status == 401) {
            return new RemoteDownloadActivateResponse("100");
        }

        // A 403 carries its own response body
        if (status == 403) {
            return (RemoteDownloadActivateResponse)retrofitError.getBodyAs(RemoteDownloadActivateResponse.class);
        }

        if (status == 404) {
            return new RemoteDownloadActivateResponse("1");
        }

        // Any other status, for example 500 or 0, lands here.
        return new RemoteDownloadActivateResponse("200");
    }
}
