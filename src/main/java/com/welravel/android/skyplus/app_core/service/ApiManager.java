package com.welravel.android.skyplus.app_core.service;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Base API manager
 */
public class ApiManager {

	private Cache cache;
	private String endpoint;
	private RestAdapter.LogLevel logLevel;
	/**
	 * Static, so every adapter built by any ApiManager shares these five threads.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);

	public ApiManager(String endpoint, Cache cache, RestAdapter.LogLevel logLevel){
		this.endpoint = endpoint;
		this.cache = cache;
		this.logLevel = logLevel;
	}

	/**
	 * Build the rest adapter
	 * @param gsonConverter the {@link retrofit.converter.Converter}
	 * @return the built {@link retrofit.RestAdapter}
	 */
	public final RestAdapter buildAdapter(Converter gsonConverter) {

		RestAdapter.Builder builder = new RestAdapter.Builder();
				builder.setEndpoint(endpoint);
				builder.setLogLevel(logLevel);

		// Each call builds a new client and adapter; callers that want reuse must keep the
		// returned adapter.
		OkHttpClient client = new OkHttpClient();
				client.setReadTimeout(7, TimeUnit.SECONDS);
				client.setConnectTimeout(7, TimeUnit.SECONDS);

		// Without a cache the client keeps OkHttp's default of no response caching.
		if (cache != null) {
			client.setCache(cache);
		}

		// Add the client to the builder
		builder.setClient(new OkClient(client));
		// The same pool runs both HTTP work and callbacks, so they compete for the five threads.
		builder.setExecutors(executor, executor);
		builder.setRequestInterceptor(new AcceptHeaderInterceptor());

		// Add the provided converter to the builder
		if (gsonConverter != null) {
			// Without a converter Retrofit uses its default converter.
			builder.setConverter(gsonConverter);
		}

		return builder.build();
	}
}
