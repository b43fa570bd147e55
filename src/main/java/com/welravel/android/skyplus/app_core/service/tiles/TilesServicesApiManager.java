/*
 * Wraps the dynamic-tile REST endpoints as RxJava Observables built with Retrofit. Both fetch
 * methods share one lazily created DynamicTilesService, so the adapter is built on the first fetch
 * and reused afterwards. Each fetch passes the request's bouquet, sub-bouquet, width and height as
 * path segments.
 */
package com.welravel.android.skyplus.app_core.service.tiles;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTilesDto;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * This class is intended to provide support for the dynamic tile API.
 */
public final class TilesServicesApiManager extends ApiManager {

  /**
   * Null until the first fetch; once set it is reused by both fetchTiles and fetchStbTiles.
   */
  private DynamicTilesService dynamicTilesService;


  public TilesServicesApiManager(String endpoint, Cache cache, RestAdapter.LogLevel logLevel) {
    super(endpoint, cache, logLevel);
  }

  public final Observable<DynamicTilesDto> fetchTiles(TileRequest request) {

    if (dynamicTilesService == null) {
      dynamicTilesService =
          buildAdapter(null).create(DynamicTilesService.class);
    }

    return dynamicTilesService.getTiles(request.getBouquet(), request.getSubBouquet(),
        request.getWidth(), request.getHeight());
  }

  public final Observable<DynamicTilesDto> fetchStbTiles(TileRequest request) {

    if (dynamicTilesService == null) {
      dynamicTilesService =
              buildAdapter(null).create(DynamicTilesService.class);
    }

    return dynamicTilesService.getSTBTiles(request.getBouquet(), request.getSubBouquet(),
        request.getWidth(), request.getHeight());
  }

  /**
   * The two GETs differ in only one path segment; for example bouquet a, sub-bouquet b and a 320
   * by 180 tile fill the template tail as a/b/320/180.
   */
  interface DynamicTilesService {

    @GET("/feedr/landing/now/v1/skygo/{bouquet}/{sub_bouquet}/{width}/{height}")
    Observable<DynamicTilesDto> getTiles(@Path("bouquet") String bouquet,
        @Path("sub_bouquet") String subBouquet, @Path("width") int width, @Path("height") int height);

    @GET("/feedr/landing/now/v1/stb/{bouquet}/{sub_bouquet}/{width}/{height}")
    Observable<DynamicTilesDto> getSTBTiles(@Path("bouquet") String bouquet,
                                          @Path("sub_bouquet") String subBouquet, @Path("width") int width, @Path("height") int height);
  }
}
