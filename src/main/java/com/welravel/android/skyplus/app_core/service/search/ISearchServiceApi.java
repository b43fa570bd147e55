/*
 * Retrofit interface for reconcile lookups with two overloads. One is keyed by programme id and
 * the other by service key, event id and time. ReconcileService chooses between them by content
 * type.
 */
package com.welravel.android.skyplus.app_core.service.search;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;

import retrofit.http.GET;
import retrofit.http.Path;

public interface ISearchServiceApi {

    @GET("/entity/reconcile/v2/programme/{programmeId}")
    Observable<ReconcileResponse> reconcileId(@Path("programmeId") String programmeId);

    @GET("/entity/reconcile/v2/event/{serviceKey}/{eventId}/{time}")
    Observable<ReconcileResponse> reconcileId(@Path("serviceKey") String serviceKey,
                                       @Path("eventId") String eventId,
                                       @Path("time") String time);
}
