package com.welravel.android.skyplus;

import com.welravel.android.skyplus.component.digest.DigestCallback;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

/**
 * The listener {@link SignInListener} that is
 * used in {@link SkyPlusApplication#signInWithCallback}.
 */
final class SignInCallback implements SignInListener {

    /**
     * The wrapped {@link DigestCallback}.
     */
    private DigestCallback listener;

    /**
     * Instantiates a new sign in callback.
     *
     * @param listener the listener
     */
    SignInCallback(DigestCallback listener) {
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see com.welravel.android.skyplus.component.signin.SignInListener#onFailure()
     */
    @Override
    public void onFailure() {
    }

    /* (non-Javadoc)
     * @see com.welravel.android.skyplus.component.signin.SignInListener#onSuccess(com.welravel.android.skyplus.component.signin.SignInResult)
     */
    @Override
    public void onSuccess(SignInResult result) {
    	
        // Failure is ignored, and a result without mobile enabled also does nothing. In both cases
        // the digest listener is never called.
        if (result.isMobileEnabled()) {
            // Stored in listenerRegistry as a side effect before the refresh starts.
            SkyPlusApplication.listenerRegistry = SkyPlusApplication.appComponent
                    .getContentRecommender();
            SkyPlusApplication.listenerRegistry.refreshDigest(listener);
        }
    }
}
