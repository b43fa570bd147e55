package com.welravel.android.skyplus.app_core.service;

/**
 * Generic callback for services
 */
public interface ServiceCallback<T> {

	/* * * * * * * * * * * * * * * * * * * * * * *
	 *
	 * This is used to define the response from a service
	 * on successful service call.
	 *
	 * @param response: `T` is the object type
	 *
	 * * * * * * * * * * * * * * * * * * * * * * */
	void onSuccess(T response);

	/* * * * * * * * * * * * * * * * * * * * * * *
	 *
	 * Called when the service call fails
	 *
	 * * * * * * * * * * * * * * * * * * * * * * */
	void onError();
}
