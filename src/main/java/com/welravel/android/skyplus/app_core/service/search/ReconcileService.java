/*
 * Turns a ReconcileRequest into a reconcile call. A LINEAR content type uses the event endpoint,
 * and ON_DEMAND uses the programme endpoint. Any other type yields an error Observable without
 * making a request. The Retrofit proxy is built once in the constructor from the supplied client
 * and endpoint.
 */
package com.welravel.android.skyplus.app_core.service.search;

import rx.Observable;

import com.welravel.android.skyplus.app_core.a.ViewType;
import com.welravel.android.skyplus.app_core.service.search.model.ReconcileRequest;
import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ReconcileService {

    private String endpoint;

    private ISearchServiceApi api;

    public ReconcileService(OkHttpClient client, String endpoint) {
        this.endpoint = endpoint;
        createApi(new OkClient(client));
    }

    public Observable<ReconcileResponse> reconcile(ReconcileRequest request) {

        // equals is called on the constant, so a null content type does not throw here and falls
        // through to the error branch.
        if (ViewType.LINEAR.equals(request.getContentType())) {

            return api.reconcileId(
                    request.getServiceKey(),
                    request.getEventId(),
                    request.getScheduledStartTime()
            );
        } else if (ViewType.ON_DEMAND.equals(request.getContentType())) {

            return api.reconcileId(request.getProgrammeId());
        } else {

            // The error reaches subscribers through the Observable; reconcile itself returns
            // normally.
            return Observable.error(new RuntimeException("Unknown content type"));
        }

    }

    /**
     * Reads the endpoint field, so the constructor assigns it before calling this.
     */
    public void createApi(OkClient client) {
        api = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .build()
                .create(ISearchServiceApi.class);
    }
}
