/*
 * Keeps a Retrofit proxy of OTTDigestApi that is built once during construction. The proxy uses
 * either a default OkClient with the built-in endpoint, or a supplied OkHttpClient and endpoint.
 * getDigest hands back the proxy's Observable unchanged.
 */
package com.welravel.android.skyplus.app_core.service.ottdigest;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class OTTDigestService {

    private String endpoint = "http://digest.example";

    private OTTDigestApi api;

    public OTTDigestService() {
        createApi(new OkClient());
    }

    public OTTDigestService(OkHttpClient client, String endpoint) {
        this.endpoint = endpoint;
        // The endpoint must be assigned first, because createApi reads the field when it builds
        // the adapter.
        createApi(new OkClient(client));
    }

    public Observable<OTTDigestResponse> getDigest() {
        return api.downloadDigest();
    }

    /**
     * Public, so calling it again replaces the proxy used by later getDigest calls.
     */
    public void createApi(OkClient client) {
        api = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .build()
                .create(OTTDigestApi.class);
    }
}
