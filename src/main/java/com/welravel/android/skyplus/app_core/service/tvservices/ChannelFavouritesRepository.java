/*
 * Performs the channel-favourites calls. Each method builds a fresh adapter and service from the
 * api manager, sends the token as the cookie value oauth=<token>, moves delivery to the injected
 * scheduler, and routes results to SuccessCallback or ErrorCallback, both wrapping the caller's
 * callback. Only getFavourites turns a failure into a normal response before delivery.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesGetResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesResponse;

import java.util.List;

public class ChannelFavouritesRepository {

  private final ChannelFavouritesEPGServicesApiManager apiManager;
  private final Scheduler scheduler;

  public ChannelFavouritesRepository(ChannelFavouritesEPGServicesApiManager apiManager,
      Scheduler scheduler) {
    this.apiManager = apiManager;
    this.scheduler = scheduler;
  }

  /**
   * FavouritesErrorMapper turns a failed GET into a ChannelFavouritesGetResponse carrying the
   * status code, so the failure reaches the success side rather than ErrorCallback.
   */
  public void getFavourites(String oauth, ServiceCallback<ChannelFavouritesGetResponse> serviceCallback) {

    apiManager.buildAdapter(null)
        .create(ChannelFavouritesEPGServicesApiManager.ChannelFavouritesService.class)
        .getFavourites("oauth=" + oauth)
        .onErrorReturn(new FavouritesErrorMapper(apiManager))
        .observeOn(scheduler)
        .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }

  /**
   * Unlike getFavourites, errors here go straight to the ErrorCallback.
   */
  public void removeFavourite(String oauth, String channelId, ServiceCallback<ChannelFavouritesResponse> serviceCallback) {

    apiManager.buildAdapter(null)
        .create(ChannelFavouritesEPGServicesApiManager.ChannelFavouritesService.class)
        .removeFavourite("oauth=" + oauth, channelId)
        .observeOn(scheduler)
        .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }

  /**
   * Joins the channel ids with commas into one path segment; an empty list sends an empty segment.
   */
  public void replaceFavourites(String oauth, List<Channel> channelFavouritesList, ServiceCallback<ChannelFavouritesResponse> serviceCallback) {
    StringBuilder sb = new StringBuilder();
    for(Channel channelFavourite : channelFavouritesList) {
     sb.append(channelFavourite.getChannelId()).append(",");
    }
    // Drops the trailing comma left by the loop: ids 101 and 202 give "101,202," which becomes
    // "101,202"; the length check keeps an empty builder from being cut at index -1.
    if(sb.length()>0) {
      sb = new StringBuilder(sb.substring(0, sb.length() - 1));
    }

    apiManager.buildAdapter(null)
        .create(ChannelFavouritesEPGServicesApiManager.ChannelFavouritesService.class)
        .replaceFavourites("oauth=" + oauth, sb.toString())
        .observeOn(scheduler)
        .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }

  public void addFavourite(String oauth, String channelId, ServiceCallback<ChannelFavouritesResponse> serviceCallback) {

    apiManager.buildAdapter(null)
        .create(ChannelFavouritesEPGServicesApiManager.ChannelFavouritesService.class)
        .addFavourite("oauth=" + oauth, channelId)
        .observeOn(scheduler)
        .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }
}
