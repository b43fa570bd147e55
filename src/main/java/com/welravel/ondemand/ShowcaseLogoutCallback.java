package com.welravel.ondemand;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.digest.DigestCallback;
import com.welravel.android.skyplus.component.reconcile.ReconcileListener;

/**
 * Clears the reconcile listener when notified.
 */
final class ShowcaseLogoutCallback implements DigestCallback {

    /**
     * The fragment argument is not stored. The callback acts only on application state.
     */
    ShowcaseLogoutCallback(final ShowcaseLoginFragment loginFragment) {
        // Nothing to do...
    }

    /*
     * Define API methods
     */

    @Override
    public final void onComplete() {
        // Clear the reconcile listener
        SkyPlusApplication.registerComponentListener((ReconcileListener) null);
    }
}
