/*
 * Finishes a failed on-demand rules fetch. Once the stored OAuth token has been cleared, it
 * reports sign-in failure to the original listener, whatever the success flag says.
 */
package com.welravel.android.skyplus.component.signin;

import com.welravel.android.skyplus.accountmanager.callbacks.RemoveAccountCallback;

final class ClearTokenAfterRulesCallback implements RemoveAccountCallback {

    private OnDemandRulesCallback parent;

    ClearTokenAfterRulesCallback(OnDemandRulesCallback callback){
        parent = callback;
    }

    @Override
    public void accountRemoveRequestCompleted(boolean success) {
        parent.listener.onFailure();
    }
}
