/*
 * Forwards each value an RxJava stream emits to ServiceCallback.onSuccess.
 */
package com.welravel.android.skyplus.app_core.callback;

import rx.functions.Action1;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;

/**
 * Success callback implementation
 */
public final class SuccessCallback<T> implements Action1<T> {

	private ServiceCallback<T> callback;

	public SuccessCallback(ServiceCallback<T> callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}

	/**
	 * With a null callback the response is dropped without notice.
	 */
	@Override public final void call(T response) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}
}
