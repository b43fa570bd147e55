/*
 * Maps a failed recording-status request to a RemoteRecordStatusResponse: "100" when the server
 * answered 401, "200" for any other failure.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;

import retrofit.RetrofitError;

final class RecordStatusErrorMapper implements rx.functions.Func1<Throwable, RemoteRecordStatusResponse> {
    RecordStatusErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteRecordStatusResponse call(Throwable throwable) {
        retrofit.client.Response response = ((RetrofitError) throwable).getResponse();
        // Checking the response for null first keeps getStatus from being called on a failure that
        // produced no response.
        if (response != null && response.getStatus() == 401) {
            return new RemoteRecordStatusResponse("100");
        }
        return new RemoteRecordStatusResponse("200");
    }
}
