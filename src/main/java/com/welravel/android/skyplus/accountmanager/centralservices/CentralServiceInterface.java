/*
 * Retrofit interface for the central-service profile endpoint. Each call is a GET that sends the
 * given Authorization header, and the result is delivered asynchronously to the callback as a
 * SkyAccount.
 */
package com.welravel.android.skyplus.accountmanager.centralservices;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;

public interface CentralServiceInterface {
    @GET("/central-service/profile/sky/skyplus_android")
    public void getResponse(
        @Header("Authorization") String auth,
        Callback<SkyAccount> callback);
}
