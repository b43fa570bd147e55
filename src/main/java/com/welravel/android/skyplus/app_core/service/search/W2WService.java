/*
 * Builds a Retrofit proxy of IW2WServiceApi once during construction. It uses either a default
 * OkClient with the built-in endpoint, or a supplied client and endpoint. It then maps each
 * W2WRequest's four values onto the ways-to-watch path parameters.
 */
package com.welravel.android.skyplus.app_core.service.search;

import rx.Observable;

import com.welravel.android.skyplus.app_core.service.search.model.W2WRequest;
import com.welravel.android.skyplus.app_core.service.search.model.W2WResponse;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class W2WService {

    private String endpoint = "http://lookup.example";

    private IW2WServiceApi api;

    public W2WService() {
        createApi(new OkClient());
    }

    public W2WService(OkHttpClient client, String endpoint) {
        this.endpoint = endpoint;
        createApi(new OkClient(client));
    }

    /**
     * Called only from the constructors, after endpoint holds its final value.
     */
    private void createApi(OkClient client) {
        api = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .build()
                .create(IW2WServiceApi.class);
    }

    public final Observable<W2WResponse> findWaysToWatch(W2WRequest request) {

        // The uuid type is sent as W2WRequest's lowercase text. For example, PROGRAMME becomes
        // programme, and an unset type passes null.
        return api.findWaysToWatch(
                request.getBouquet(),
                request.getSubbouquet(),
                request.getUuidType(),
                request.getUuid()
        );
    }
}
