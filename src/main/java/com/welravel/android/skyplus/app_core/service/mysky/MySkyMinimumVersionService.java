/*
 * Fetches the MySky minimum-version record asynchronously. It asks the injected api manager for a
 * REST adapter, creates the MySkyApi proxy from it and starts the request. Results are delivered
 * on the injected scheduler. Success and failure both go back to the caller's ServiceCallback
 * through the success and error wrappers.
 */
package com.welravel.android.skyplus.app_core.service.mysky;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.mysky.model.MySkyMinimumVersion;

public class MySkyMinimumVersionService {

    private MySkyServiceApiManager apiManager;
    private Scheduler scheduler;

    public MySkyMinimumVersionService(final MySkyServiceApiManager apiManager, final Scheduler scheduler) {
        this.apiManager = apiManager;
        this.scheduler = scheduler;
    }

    public void getMinimumVersion(final ServiceCallback<MySkyMinimumVersion> callback){
        // The adapter and proxy are built again on every call rather than kept in a field, so each
        // request uses the manager's current adapter.
        apiManager.buildAdapter(null)
                .create(MySkyServiceApiManager.MySkyApi.class)
                .requestMySkyMinimumVersion()
                .observeOn(scheduler)
                .subscribe(new SuccessCallback<>(callback) , new ErrorCallback<>(callback));
    }
}
