/*
 * Passes the MySky endpoint, cache and log level to the ApiManager base and declares the Retrofit
 * interface whose single GET returns the minimum-version record as an Observable.
 */
package com.welravel.android.skyplus.app_core.service.mysky;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ApiManager;
import com.welravel.android.skyplus.app_core.service.mysky.model.MySkyMinimumVersion;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter.LogLevel;
import retrofit.http.GET;

public final class MySkyServiceApiManager extends ApiManager{
    public MySkyServiceApiManager(final String endpoint, final Cache cache, final LogLevel logLevel) {
        super(endpoint, cache, logLevel);
    }

    /**
     * Package-private, so only classes in this package, such as MySkyMinimumVersionService, can
     * create proxies from it.
     */
    interface MySkyApi {
        @GET("/sky-service/minimum-os")
        Observable<MySkyMinimumVersion> requestMySkyMinimumVersion();
    }
}
