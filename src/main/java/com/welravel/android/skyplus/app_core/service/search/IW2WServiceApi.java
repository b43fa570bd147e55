/*
 * Retrofit interface for the ways-to-watch search. The four arguments fill the URL path segments,
 * and the fixed query string sends src=ott on every request.
 */
package com.welravel.android.skyplus.app_core.service.search;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.search.model.W2WResponse;

import retrofit.http.GET;
import retrofit.http.Path;

public interface IW2WServiceApi {

    @GET("/entity/search/v1/skyplus/planner/{bouquet}/{subbouquet}/userid/{uuidtype}/{uuid}?src=ott")
    Observable<W2WResponse> findWaysToWatch(@Path(value = "bouquet") String bouquet,
                                     @Path(value = "subbouquet") String subbouquet,
                                     @Path(value = "uuidtype") String uuidType,
                                     @Path(value = "uuid") String uuid);
}
