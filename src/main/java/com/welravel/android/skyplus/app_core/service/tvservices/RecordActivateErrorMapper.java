/*
 * Turns a failed recording-activation request into a RemoteRecordActivateResponse, so
 * onErrorReturn emits a value: 401 gives "100", 403 gives the server's parsed body, 404 gives "1",
 * and anything else gives "200".
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordActivateResponse;

import retrofit.RetrofitError;

final class RecordActivateErrorMapper implements rx.functions.Func1<Throwable, RemoteRecordActivateResponse> {
    RecordActivateErrorMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteRecordActivateResponse call(Throwable throwable) {
        RetrofitError retrofitError = (RetrofitError) throwable;

        // A missing response yields status 0, which matches no case and ends at "200".
        int status = retrofitError.getResponse() != null ? retrofitError.getResponse().getStatus() : 0;

        if (status == 401) {
            return new RemoteRecordActivateResponse("100");
        }

        // A 403 carries its own response body
        if (status == 403) {
            // The body is parsed into the response type and returned unchanged.
            return (RemoteRecordActivateResponse)retrofitError.getBodyAs(RemoteRecordActivateResponse.class);
        }

        if (status == 404) {
            return new RemoteRecordActivateResponse("1");
        }

        return new RemoteRecordActivateResponse("200");
    }
}
