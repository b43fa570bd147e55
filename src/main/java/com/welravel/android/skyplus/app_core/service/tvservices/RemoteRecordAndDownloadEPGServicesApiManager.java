/*
 * Declares Retrofit interfaces with RxJava Observable results for remote download and remote
 * record requests. Every method sends the caller's string as a Cookie header along with the same
 * fixed client header, and path values come straight from the method arguments.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordSeriesLinkResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public final class RemoteRecordAndDownloadEPGServicesApiManager extends ApiManager {

  public RemoteRecordAndDownloadEPGServicesApiManager(String endpoint, Cache cache,
      RestAdapter.LogLevel logLevel) {
    super(endpoint, cache, logLevel);
  }

  /**
   * Three calls: queue a download by an int programme id in the path, read status with only the
   * cookie, and activate by a card number passed as a string segment.
   */
  interface RemoteDownloadService {
    @POST("/remotedownload/download/{programId}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteDownloadResponse> remoteDownload(@Header("Cookie") String cookie,
        @Path("programId") int programId);

    @GET("/remotedownload/status")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteDownloadStatusResponse> status(@Header("Cookie") String cookie);

     @POST("/remotedownload/activate/{cardNumber}")
     @Headers("epgCFclient01: 5.1.1")
     Observable<RemoteDownloadActivateResponse> activate(@Header("Cookie") String cookie,
                                                         @Path("cardNumber") String cardNumber);
  }

  /**
   * Record calls key on two int path segments, channel id then event id; for example channel 1001
   * and event 42 post to /remoterecord/record/1001/42.
   */
  interface RemoteRecordService {

    @POST("/remoterecord/record/{channelId}/{eventId}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteRecordResponse> remoteRecord(@Header("Cookie") String cookie,
        @Path("channelId") int channelId, @Path("eventId") int eventId);

    @GET("/remoterecord/status")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteRecordStatusResponse> status(@Header("Cookie") String cookie);

    /**
     * Same two-id path as remoteRecord under a seriesLink prefix, and it returns the same
     * RemoteRecordResponse type.
     */
    @POST("/remoterecord/record/seriesLink/{channelId}/{eventId}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteRecordResponse> remoteRecordSeriesLink(@Header("Cookie") String cookie,
        @Path("channelId") int channelId, @Path("eventId") int eventId);

    /**
     * Takes only the cookie; no other method in either interface returns
     * RemoteRecordSeriesLinkResponse.
     */
    @GET("/remoterecord/rrsl")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteRecordSeriesLinkResponse> seriesLinkCapable(@Header("Cookie") String cookie);

    /**
     * Both interfaces have a status and an activate method, each with its own path prefix and
     * response type.
     */
    @POST("/remoterecord/activate/{cardNumber}")
    @Headers("epgCFclient01: 5.1.1")
    Observable<RemoteRecordActivateResponse> activate(@Header("Cookie") String cookie,
        @Path("cardNumber") String cardNumber);
  }
}
