/*
 * OkHttp interceptor that copies each outgoing request and sets a fixed set of headers before
 * passing it down the chain. The application version given at construction goes into the
 * User-Agent and X-SkyOTT-Application values.
 */
package com.welravel.android.skyplus.app_core.service.interceptor;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Interceptor to add headers to api requests
 */
public final class HeadersInterceptor implements Interceptor {

	private final String appVersion;

	public HeadersInterceptor(String appVersion) {
		this.appVersion = appVersion;
	}

	@Override public final Response intercept(final Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
			// header() replaces any earlier value of the same name, so these override headers
			// already on the request.
			builder.header("Accept-Encoding", "gzip, deflate");
			builder.header("Accept-Language", "en-gb");
			builder.header("Accept", "");
			builder.header("Connection", "keep-alive");
			// With appVersion 1.2 this gives ANDROID:1.2:GB.
			builder.header("User-Agent", "ANDROID:" + appVersion + ":GB");
			builder.header("X-SkyOTT-Territory", "GB");
			builder.header("X-SkyOTT-Platform", "ANDROID");
			builder.header("X-SkyOTT-Application", "EXAMPLEAPP/" + appVersion);
			builder.header("X-SkyOTT-Provider", "EXAMPLECO");
			builder.header("X-SkyOTT-Proposition", "EXAMPLEAPP");
			builder.header("X-SkyOTT-Device", "MOBILE");

		return chain.proceed(builder.build());
	}
}
