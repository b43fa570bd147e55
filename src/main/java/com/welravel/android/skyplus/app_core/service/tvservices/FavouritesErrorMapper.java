/*
 * Serves as the onErrorReturn function when favourites are fetched, turning the failure into a
 * ChannelFavouritesGetResponse built from the HTTP status.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelFavouritesGetResponse;

import retrofit.RetrofitError;

final class FavouritesErrorMapper implements rx.functions.Func1<Throwable, ChannelFavouritesGetResponse> {
  FavouritesErrorMapper(ChannelFavouritesEPGServicesApiManager apiManager) {
    super();
  }

  private static ChannelFavouritesGetResponse toErrorResponse(Throwable t) {
    // The cast throws ClassCastException for any Throwable that is not a RetrofitError, before the
    // fallback below can apply.
    RetrofitError err = (RetrofitError) t;

    // Falls back to 500 when the error carries no usable response.
    int errorCode;
    try {
      errorCode = err.getResponse().getStatus();
    } catch (Exception e) {
      errorCode = 500;
    }

    return new ChannelFavouritesGetResponse(errorCode);
  }

  @Override
  public final ChannelFavouritesGetResponse call(Throwable t) {
    return toErrorResponse(t);
  }
}
