/*
 * Digest callback that, on completion, registers a null ReconcileListener with the application.
 * The presenter passed in is not kept.
 */
package com.welravel.android.skyplus.activity.settings;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.digest.DigestCallback;
import com.welravel.android.skyplus.component.reconcile.ReconcileListener;

final class SettingsSignOutCallback implements DigestCallback {

    SettingsSignOutCallback(SettingsPresenter presenter) {
    }

    @Override
    public void onComplete() {
        // The cast selects the ReconcileListener overload of registerComponentListener for the
        // null argument.
        SkyPlusApplication.registerComponentListener(
                (ReconcileListener) null);
    }
}
