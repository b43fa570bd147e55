/*
 * Per-task record of the caller's listener, plus the result and response stored for
 * onFetchFinished.
 */
package com.welravel.android.search;

import com.welravel.android.net.FetchResponse;

public final class RequestState {
    public ResultListener listener = null;
    public Object result = null;
    public FetchResponse response = null;

    public RequestState(BaseSearch search) {
    }
}
