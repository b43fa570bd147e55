/*
 * Retrofit request interceptor that sets the Accept header so every request asks for a JSON
 * response.
 */
package com.welravel.android.skyplus.app_core.service;

import retrofit.RequestInterceptor;

final class AcceptHeaderInterceptor implements RequestInterceptor {
	@Override public final void intercept(RequestFacade request) {
		request.addHeader("Accept", "application/json");
	}
}
