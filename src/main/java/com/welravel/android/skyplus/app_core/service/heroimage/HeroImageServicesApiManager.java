/*
 * Builds a Retrofit service for the hero image endpoints and exposes the carousel request as an
 * RxJava Observable. The service proxy is created on the first fetch, using the endpoint, cache
 * and log level passed to ApiManager, and is reused by later fetches.
 */
package com.welravel.android.skyplus.app_core.service.heroimage;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroCarouselFeed;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroItemArray;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;

public final class HeroImageServicesApiManager extends ApiManager {

	/**
	 * Retrofit hero image service interface
	 */
	interface HeroImageService {
		@GET("/hp/tileFeed/{region}") rx.Observable<HeroItemArray> getHeroImages(@Path("region") String
																				   region);

		/**
		 * Width and height go into the path as plain integers. For example, service "home" at 800
		 * by 450 requests /feedr/hero/v1/now/landing/home/800/450.
		 */
		@GET("/feedr/hero/v1/now/landing/{context}/{width}/{height}")
		rx.Observable<HeroCarouselFeed> getHeroCarouselImages(
				@Path("context") String service,
				@Path("width") int width,
				@Path("height") int height);
	}

	/**
	 * Null until the first fetchHeroCarousel call builds it.
	 */
	private HeroImageService heroImageService;

	/**
	 * {@link HeroImageServicesApiManager} constructor
	 */
	public HeroImageServicesApiManager(String endpoint, Cache cache, RestAdapter.LogLevel
			logLevel) {
		super(endpoint, cache, logLevel);
	}

	public final rx.Observable<HeroCarouselFeed> fetchHeroCarousel(String service, int width, int height) {
		if (heroImageService == null) {
			heroImageService = buildAdapter(null).create(HeroImageService.class);
		}

		return heroImageService.getHeroCarouselImages(service, width, height);
	}

}
