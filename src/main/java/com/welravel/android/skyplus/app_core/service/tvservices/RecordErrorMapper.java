/*
 * Maps a failed single-recording request to a RemoteRecordResponse holding an integer code: 100
 * for HTTP 401, 200 for any other failure.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;

import retrofit.RetrofitError;

final class RecordErrorMapper implements rx.functions.Func1<Throwable, RemoteRecordResponse> {
    RecordErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteRecordResponse call(Throwable throwable) {
        retrofit.client.Response response = ((RetrofitError) throwable).getResponse();
        if (response != null && response.getStatus() == 401) {
            // The code strings are parsed to int, which is what this constructor receives.
            return new RemoteRecordResponse(Integer.parseInt("100"));
        }
        return new RemoteRecordResponse(Integer.parseInt("200"));
    }
}
