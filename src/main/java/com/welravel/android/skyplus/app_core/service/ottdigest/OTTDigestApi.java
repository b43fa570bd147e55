/*
 * Retrofit interface with one GET that returns the on-demand OTT digest as an Observable.
 */
package com.welravel.android.skyplus.app_core.service.ottdigest;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;

import retrofit.http.GET;

public interface OTTDigestApi {

    @GET("/hawk/ondemand/ottdigest")
    Observable<OTTDigestResponse> downloadDigest();
}
