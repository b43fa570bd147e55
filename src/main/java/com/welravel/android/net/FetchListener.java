/*
 * Receives a fetch's body stream first, then a separate completion call.
 */
package com.welravel.android.net;

import java.io.InputStream;

public interface FetchListener {

    void onStreamReceived(InputStream stream, HttpFetchTask task,
            FetchResponse response);

    void onFetchFinished(HttpFetchTask httpTask);
}
