/*
 * Declares the channel-favourites REST endpoints as a Retrofit interface returning RxJava
 * Observables; ChannelFavouritesRepository builds an adapter from this manager and creates the
 * interface for each call. Every request carries the caller's Cookie header plus the same fixed
 * client header.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesGetResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesResponse;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public final class ChannelFavouritesEPGServicesApiManager extends ApiManager {

  public ChannelFavouritesEPGServicesApiManager(String endpoint, Cache cache,
      RestAdapter.LogLevel logLevel) {
    super(endpoint, cache, logLevel);
  }

  /**
   * The GET reads the list, while DELETE, POST and PUT put channel ids into one path segment;
   * replaceFavourites sends a comma-joined list there and the others a single id.
   */
  interface ChannelFavouritesService {

    /**
     * Only this call returns ChannelFavouritesGetResponse; the other three share
     * ChannelFavouritesResponse.
     */
    @GET("/favourites")
    @Headers("epgCFclient01: 5.1.1")
    Observable<ChannelFavouritesGetResponse> getFavourites(@Header("Cookie") String oauth);

    @DELETE("/favourites/{channelIds}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<ChannelFavouritesResponse> removeFavourite(@Header("Cookie") String oauth,
        @Path("channelIds") String channelId);

    @POST("/favourites/{channelIds}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<ChannelFavouritesResponse> replaceFavourites(@Header("Cookie") String oauth,
        @Path("channelIds")String channelIds);

    @PUT("/favourites/{channelIds}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<ChannelFavouritesResponse> addFavourite(@Header("Cookie") String oauth,
        @Path("channelIds")String channelId);
  }
}
