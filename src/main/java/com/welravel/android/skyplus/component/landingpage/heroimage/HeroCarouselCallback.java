/*
 * Receives the outcome of a hero carousel feed request: either a loaded feed, or none available.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroCarouselFeed;

public interface HeroCarouselCallback {
	void onFeedUnavailable();
	void onFeedLoaded(HeroCarouselFeed feed);
}
