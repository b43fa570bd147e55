/*
 * Applies the same mapping to a failed series-recording request: HTTP 401 becomes a
 * RemoteRecordResponse with code 100, and every other failure gets code 200.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;

import retrofit.RetrofitError;

final class RecordSeriesErrorMapper implements rx.functions.Func1<Throwable, RemoteRecordResponse> {
    RecordSeriesErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteRecordResponse call(Throwable throwable) {
        retrofit.client.Response response = ((RetrofitError) throwable).getResponse();
        // Errors without an HTTP response, such as network failures, skip the 401 test and get
        // 200.
        if (response != null && response.getStatus() == 401) {
            return new RemoteRecordResponse(Integer.parseInt("100"));
        }
        return new RemoteRecordResponse(Integer.parseInt("200"));
    }
}
