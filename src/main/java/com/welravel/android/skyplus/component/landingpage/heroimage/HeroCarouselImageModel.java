/*
 * Fetches the hero carousel feed at a given image size and hands the outcome to a
 * HeroCarouselCallback. requestFeed stores the size and callback first. For a signed-in user it
 * signs in again, and onSuccess(SignInResult) then picks which feed to load; otherwise the
 * "darwin" feed loads at once. Service results arrive through onSuccess(Object) and onError. The
 * returned Subscription is kept so cancelRequest can stop a pending load.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.app.Activity;
import android.util.Log;

import rx.Subscription;

import util.log.Logger;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroCarouselFeed;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;

public class HeroCarouselImageModel implements ServiceCallback, SignInListener
{

	private Subscription heroImageTileRequest;

	private HeroCarouselCallback callback;
	/**
	 * Kept in fields because on the signed-in path the feed is loaded later, inside the sign-in
	 * callback.
	 */
	private int width, height;

	@Override
	public final void onError()
	{
		if (null != callback)
			callback.onFeedUnavailable();
	}

	public final void requestFeed(final Activity activity, int width, int height, HeroCarouselCallback callback)
	{

		Log.d("HeroCarouselImageModel", "width :" + width +", height :" + height);
		this.callback = callback;
		this.width = width;
		this.height = height;

		if (Suggestion.getSignInManager().isSignedIn())
		{
			Suggestion.getSignInManager().signIn(activity, this);
		}
		else
		{
			heroImageTileRequest = Suggestion.getHeroImageService().loadHeroCarousel("darwin", this.width,
					this.height, this);
		}

	}

	@Override
	public final void onSuccess(SignInResult signInState)
	{
		if (signInState.isEthanEnabled())
		{
			heroImageTileRequest = Suggestion.getHeroImageService().loadHeroCarousel("ethan", this.width,
					this.height, this);	
		}
		else
		{
			heroImageTileRequest  = Suggestion.getHeroImageService().loadHeroCarousel("darwin", this.width,
					this.height, this);	
		}
	}

	/**
	 * A failed sign-in starts no feed load, so the callback receives neither result.
	 */
	@Override
	public final void onFailure()
	{
	}

	@Override
	public final void onSuccess(Object feed)
	{
		HeroCarouselFeed heroCarouselFeed = (HeroCarouselFeed)feed;
		try
		{
			if (null != callback)
				callback.onFeedLoaded(heroCarouselFeed);
		} catch (NullPointerException e)
		{
			// ignored
		}
	}

	/**
	 * Unsubscribes only a live request; calling it before any request, or a second time, does
	 * nothing.
	 */
	public final void cancelRequest()
	{
		if (null != heroImageTileRequest  && ! heroImageTileRequest.isUnsubscribed()) {
			Logger.log("Cancelling hero carousel feeder request");
			heroImageTileRequest.unsubscribe();
		}
	}
}
