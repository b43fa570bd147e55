/*
 * Turns the response of a remote download request into a call on its ResultListener. Code "0"
 * reports success; any other code asks for a retry. The retry time depends on the code, and only
 * "100" also asks for authentication.
 */
package com.welravel.android.skyplus;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;

/**
 * The Class DownloadingCallback.
 */
final class DownloadingCallback implements ServiceCallback {

    /**
     * The {@code ResultListener}.
     */
    private ResultListener listener;

    /**
     * Instantiates a new downloading callback.
     *
     * @param resultListener the result listener
     */
    DownloadingCallback(RemoteTvRequests remoteRequests, ResultListener resultListener) {
        listener = resultListener;
    }

    @Override
    public void onError() {
        // A failed request is retried like an unknown code: time 6000, without authentication.
        listener.onRetry(6000, false);
    }

    @Override
    public void onSuccess(Object response) {
        RemoteDownloadResponse res = (RemoteDownloadResponse) response;
        // Codes are compared as strings, so a value such as "05" does not match "5" and falls to
        // the default branch.
        switch (res.getResponseCode()) {
            case "0":
                listener.onSuccess();
                break;
            case "5":
                listener.onRetry(9000, false);
                break;
            case "12":
                listener.onRetry(13000, false);
                break;
            case "11":
                listener.onRetry(12000, false);
                break;
            case "100":
                listener.onRetry(6000, true);
                break;
            default:
                listener.onRetry(6000, false);
                break;
        }
    }
}
