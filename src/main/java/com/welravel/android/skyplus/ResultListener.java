package com.welravel.android.skyplus;

/**
 * The listener interface for receiving the result of a remote request.
 */
public interface ResultListener {

    /**
     * On retry.
     *
     * @param retryTime the retry time
     * @param authenticate the authenticate
     */
    void onRetry(int retryTime, boolean authenticate);

    /**
     * On success.
     */
    void onSuccess();

}
