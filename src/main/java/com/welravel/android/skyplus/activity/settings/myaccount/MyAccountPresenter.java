/*
 * Connects the minimum-version service to the view. load shows progress and asks the service,
 * passing the presenter itself as the callback. onSuccess turns the returned API level into a
 * redirect URL and shows it, and onError shows the error. The view must be ready to draw before
 * load is called.
 */
package com.welravel.android.skyplus.activity.settings.myaccount;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.mysky.MySkyMinimumVersionService;
import com.welravel.android.skyplus.app_core.service.mysky.model.MySkyMinimumVersion;

public final class MyAccountPresenter implements ServiceCallback {

    private MySkyMinimumVersionService mySkyService;
    private AppRedirectUrls redirectUrls;
    private MyAccountView view;

    public MyAccountPresenter(MySkyMinimumVersionService mySkyService, AppRedirectUrls redirectUrls, MyAccountView view) {
        this.mySkyService = mySkyService;
        this.redirectUrls = redirectUrls;
        this.view = view;
    }

    @Override
    public final void onError() {
        view.showError();
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast requires the service to deliver a MySkyMinimumVersion; any other object throws
        // ClassCastException here.
        MySkyMinimumVersion version = (MySkyMinimumVersion)data;
        final String url = redirectUrls.getRedirectUrl(version.getApiLevel());
        view.hideProgress();
        view.showUrl(url);
    }

    public final void load(){
        view.showProgress();
        mySkyService.getMinimumVersion(this);
    }
}
