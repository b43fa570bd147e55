package com.welravel.android.skyplus.app_core.service.heroimage;

import rx.Scheduler;
import rx.Subscription;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroCarouselFeed;

/**
 * Repository for loading data from the hero image api.
 */
public class HeroImageRepository {

	private final HeroImageServicesApiManager apiManager;
	private final Scheduler scheduler;

	public HeroImageRepository(final HeroImageServicesApiManager apiManager, final Scheduler scheduler) {
		this.apiManager = apiManager;
		this.scheduler = scheduler;
	}

	/**
	 * A null callback is allowed; both wrappers then discard the outcome. The returned Subscription comes
	 * straight from the chain and is left for the caller to keep.
	 */
	public Subscription loadHeroCarousel(String service, int width, int height, final ServiceCallback<HeroCarouselFeed> callback) {
		return apiManager.fetchHeroCarousel(service, width, height)
				.observeOn(scheduler)
				.subscribe(new SuccessCallback<HeroCarouselFeed>(callback), new ErrorCallback(callback));
	}
}
