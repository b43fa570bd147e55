package com.welravel.android.skyplus.app_core.service.tvservices;

import b.a_2;

import com.b.a.k;
import com.b.a.r;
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
  final k gson = new r().a(ProgrammeMap.class, new ProgrammeMapConverter(this)).a();

  public LegacyEPGServicesApiManager(String endpoint, Cache cache, RestAdapter.LogLevel logLevel) {
    super(endpoint, cache, logLevel);
  }

  /**
   * Builds a new adapter and service proxy on every call, both using the shared gson instance with
   * the ProgrammeMap adapter.
   */
  public final a_2<ProgrammeMap> fetchChannelDayListings(String channelId, String startTime,
      String requestTimeSpan) {

    return buildAdapter(new GsonConverter(gson)).create(LegacyApiEPGService.class)
        .getChannelDayListings(channelId, startTime, requestTimeSpan);
  }

  /**
   * channelIds is put into the path exactly as given; isHdBasic becomes the hdbasic query
   * parameter.
   */
  public final a_2<ProgrammeMap> fetchNowAndNext(String channelIds, boolean isHdBasic) {

    return buildAdapter(new GsonConverter(gson)).create(LegacyApiEPGService.class)
        .getNowAndNextProgrammes(channelIds, isHdBasic);
  }

  /**
   * Only getChannelDayListings and getNowAndNextProgrammes are reached through this class's
   * methods.
   */
  interface LegacyApiEPGService {

    @GET("/5.2.2/api/2.1/ondemand/json/rules") a_2<OnDemandRules> getRules();

    @GET("/5.2.2/api/2.0/region/json/{bouquet}/{subBouquet}")
    a_2<ChannelList> getChannelListByRegion(@Path("bouquet") String bouquet,
        @Path("subBouquet") String subBouquet, @Query("hdbasic") boolean isHdBasic);

    /**
     * duration is a String here, while getProgrammes uses long values for the same path shape.
     */
    @GET("/5.2.2/api/2.0/channel/json/{channelId}/{startTime}/{duration}/4")
    a_2<ProgrammeMap> getChannelDayListings(@Path("channelId") String channelId,
        @Path("startTime") String startTime, @Path("duration") String duration);

    @GET("/5.2.2/api/2.0/channel/json/{channelIds}/{startTime}/{requestTimeSpan}/4")
    a_2<ProgrammeMap> getProgrammes(@Path("channelIds") String channelIds,
        @Path("startTime") long startTime, @Path("requestTimeSpan") long requestTimeSpan);

    @GET("/5.2.2/api/2.0/channel/json/{channelIds}/now/nnl/2")
    a_2<ProgrammeMap> getNowAndNextProgrammes(@Path("channelIds") String channelIds,
        @Query("hdbasic") boolean isHdBasic);
  }
}
