/*
 * Adapts an RxJava error action to ServiceCallback.onError.
 */
package com.welravel.android.skyplus.app_core.callback;

import rx.functions.Action1;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;

/**
 * Error callback implementation
 */
public final class ErrorCallback<T> implements Action1<Throwable> {

	private ServiceCallback callback;

	public ErrorCallback(ServiceCallback callback) {
		this.callback = callback;
	}

	/**
	 * The throwable itself is discarded, and a null callback makes the failure a no-op.
	 */
	@Override public final void call(Throwable throwable) {
		if (callback != null) {
			callback.onError();
		}
	}
}
