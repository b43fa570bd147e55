/*
 * Digest callback that, on completion, registers null as the application's reconcile component
 * listener. The cast makes the call pick the ReconcileListener overload of
 * registerComponentListener.
 */
package com.welravel.android.skyplus.component.signin;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.digest.DigestCallback;
import com.welravel.android.skyplus.component.reconcile.ReconcileListener;

final class ClearSkyPlusCallback implements DigestCallback {

    ClearSkyPlusCallback(SignInPresenter presenter){
    }

    @Override
    public void onComplete() {
        SkyPlusApplication.registerComponentListener((ReconcileListener)null);
    }
}
