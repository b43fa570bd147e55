/*
 * Holds a fetch's HTTP status code so listeners can check it.
 */
package com.welravel.android.net;

public final class FetchResponse {
	public int statusCode;

	public FetchResponse(HttpFetchTask task, int code, String message) {
		this.statusCode = code;
	}
}
