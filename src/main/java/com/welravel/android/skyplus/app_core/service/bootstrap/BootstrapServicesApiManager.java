package com.welravel.android.skyplus.app_core.service.bootstrap;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.bootstrap.model.Bootstrap;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.http.GET;

/**
 * Bootstrap api manager
 */
public final class BootstrapServicesApiManager extends ApiManager {

	/**
	 * {@link BootstrapServicesApiManager} constructor
	 */
	public BootstrapServicesApiManager(String endpoint, Cache cache, RestAdapter.LogLevel logLevel) {
		// The given cache is ignored, bootstrap requests are never cached
		super(endpoint, null, logLevel);
	}

	/**
	 * Retrofit bootstrap service interface
	 */
	interface RetrofitBootstrapService {

		/**
		 * Fetched over the network on every load, since this manager never has a cache; the
		 * default converter parses it into Bootstrap.
		 */
		@GET("/exampleappandroid/example_app_content_discovery/config/bootstrap_config.json") rx.Observable<Bootstrap> getBootstrap();
	}
}
