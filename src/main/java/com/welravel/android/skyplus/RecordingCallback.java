/*
 * Turns the response of a remote record request into a call on its ResultListener. Code 0 reports
 * success; any other code asks for a retry with a time chosen per code. Only 100 also asks for
 * authentication.
 */
package com.welravel.android.skyplus;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;

/**
 * The Class RecordingCallback.
 */
final class RecordingCallback implements ServiceCallback {


    /**
     * The {@code ResultListener}.
     */
    private ResultListener listener;

    /**
     * Instantiates a new recording callback.
     *
     * @param resultListener the result listener
     */
    RecordingCallback(RemoteTvRequests remoteRequests, ResultListener resultListener) {
        listener = resultListener;
    }

    @Override
    public void onError() {
        // A failed request is retried like an unknown code: time 5000, without authentication.
        listener.onRetry(5000, false);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the service passes a RemoteRecordResponse; any other type throws
        // ClassCastException.
        RemoteRecordResponse res = (RemoteRecordResponse) response;
        // Codes 2, 4, 5, 7 and 10 map to retry times 7000 through 11000, rising by 1000 at each
        // step.
        switch (res.getResponseCode()) {
            case 0:
                listener.onSuccess();
                break;
            case 2:
                listener.onRetry(7000, false);
                break;
            case 4:
                listener.onRetry(8000, false);
                break;
            case 5:
                listener.onRetry(9000, false);
                break;
            case 7:
                listener.onRetry(10000, false);
                break;
            case 10:
                listener.onRetry(11000, false);
                break;
            case 100:
                listener.onRetry(5000, true);
                break;
            default:
                listener.onRetry(5000, false);
                break;
        }
    }
}
