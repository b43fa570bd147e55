package com.welravel.android.skyplus.app_core.service.ottdigest;

import b.a_2;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;

import retrofit.http.GET;

public interface OTTDigestApi {

    /**
     * The path is relative to the endpoint set in OTTDigestService.createApi.
     */
    @GET("/hawk/ondemand/ottdigest")
    a_2<OTTDigestResponse> downloadDigest();
}
