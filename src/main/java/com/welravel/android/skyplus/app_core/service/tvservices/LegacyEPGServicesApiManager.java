/*
 * Exposes the older EPG listing endpoints through Retrofit with RxJava Observables. Each of the
 * two fetch methods builds a new adapter with a GsonConverter around the shared gson field, whose
 * ProgrammeMapConverter handles ProgrammeMap bodies, and then calls the matching interface method.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Observable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ChannelList;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public final class LegacyEPGServicesApiManager extends ApiManager {

  // Gson instance with a custom adapter registered for ProgrammeMap.
  final Gson gson = new GsonBuilder().registerTypeAdapter(ProgrammeMap.class, new ProgrammeMapConverter(this)).create();

  public LegacyEPGServicesApiManager(String endpoint, Cache cache, RestAdapter.LogLevel logLevel) {
    super(endpoint, cache, logLevel);
  }

  /**
   * Channel, start and span are strings placed in the path exactly as given; no formatting happens
   * here.
   */
  public final Observable<ProgrammeMap> fetchChannelDayListings(String channelId, String startTime,
      String requestTimeSpan) {

    return buildAdapter(new GsonConverter(gson)).create(LegacyApiEPGService.class)
        .getChannelDayListings(channelId, startTime, requestTimeSpan);
  }

  /**
   * channelIds fills a single path segment, and isHdBasic becomes the hdbasic query parameter, for
   * example ?hdbasic=true.
   */
  public final Observable<ProgrammeMap> fetchNowAndNext(String channelIds, boolean isHdBasic) {

    return buildAdapter(new GsonConverter(gson)).create(LegacyApiEPGService.class)
        .getNowAndNextProgrammes(channelIds, isHdBasic);
  }

  /**
   * getRules takes no input; getChannelListByRegion sends bouquet and sub-bouquet as path segments
   * and hdbasic as a query; getProgrammes uses the same path shape as getChannelDayListings but
   * takes a long start and a long span.
   */
  interface LegacyApiEPGService {

    @GET("/5.2.2/api/2.1/ondemand/json/rules") Observable<OnDemandRules> getRules();

    @GET("/5.2.2/api/2.0/region/json/{bouquet}/{subBouquet}")
    Observable<ChannelList> getChannelListByRegion(@Path("bouquet") String bouquet,
        @Path("subBouquet") String subBouquet, @Query("hdbasic") boolean isHdBasic);

    @GET("/5.2.2/api/2.0/channel/json/{channelId}/{startTime}/{duration}/4")
    Observable<ProgrammeMap> getChannelDayListings(@Path("channelId") String channelId,
        @Path("startTime") String startTime, @Path("duration") String duration);

    @GET("/5.2.2/api/2.0/channel/json/{channelIds}/{startTime}/{requestTimeSpan}/4")
    Observable<ProgrammeMap> getProgrammes(@Path("channelIds") String channelIds,
        @Path("startTime") long startTime, @Path("requestTimeSpan") long requestTimeSpan);

    @GET("/5.2.2/api/2.0/channel/json/{channelIds}/now/nnl/2")
    Observable<ProgrammeMap> getNowAndNextProgrammes(@Path("channelIds") String channelIds,
        @Query("hdbasic") boolean isHdBasic);
  }
}
