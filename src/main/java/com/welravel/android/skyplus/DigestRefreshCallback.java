package com.welravel.android.skyplus;

import com.welravel.android.skyplus.component.digest.DigestCallback;

/**
 * The listener {@link DigestCallback} that is
 * used in {@link SkyPlusApplication#signInWithCallback}.
 */
final class DigestRefreshCallback implements DigestCallback {

    @Override
    public void onComplete() {
        // Passes null as the listener to the suggestions service once the digest refresh
        // completes.
        SkyPlusApplication.registerComponentListener(null);
    }
}
