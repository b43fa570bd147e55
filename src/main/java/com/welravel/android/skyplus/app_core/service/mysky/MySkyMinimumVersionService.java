package com.welravel.android.skyplus.app_core.service.mysky;

import b.i_2;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.mysky.model.MySkyMinimumVersion;

public class MySkyMinimumVersionService {

    private MySkyServiceApiManager apiManager;
    private i_2 scheduler;

    public MySkyMinimumVersionService(final MySkyServiceApiManager apiManager, final i_2 scheduler) {
        this.apiManager = apiManager;
        this.scheduler = scheduler;
    }

    /**
     * Builds a new client on every call and returns nothing. The outcome reaches the callback only
     * through the success and error wrappers.
     */
    public void getMinimumVersion(final ServiceCallback<MySkyMinimumVersion> callback){
        apiManager.buildAdapter(null)
                .create(MySkyServiceApiManager.MySkyApi.class)
                .requestMySkyMinimumVersion()
                .a(scheduler)
                .a(new SuccessCallback<>(callback) , new ErrorCallback<>(callback));
    }
}
