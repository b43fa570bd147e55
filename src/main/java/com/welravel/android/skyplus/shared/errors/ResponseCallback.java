package com.welravel.android.skyplus.shared.errors;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseCallback<R> {

	/**
	 * Receives the error kind, the HTTP status or a substitute status such as 101 or 104, and a
	 * message text describing the failure.
	 */
	public abstract void onFailure(ErrorCode code, R callbackArg, int httpResponse, String now);

	/**
	 * Callback to return an InputStream of response data.
	 * 
	 * @param input
	 *           the InputStream or null
	 * @param callbackArg
	 *           the supplied callback argument
	 * @param httpResponse
	 *           the HTTP Response
	 * @throws IOException
	 *            in case of a problem or the connection was aborted
	 */
	public abstract void onStreamReceived(InputStream input, R callbackArg, int httpResponse) throws IOException;
}
