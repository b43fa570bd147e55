/*
 * Handles the reply to a remote download request, reaching the ButtonHandler and asset through the
 * precheck callback and its parent sign-in callback.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.ResultListener;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;

import java.util.Date;

final class RemoteDownloadResultCallback implements ResultListener {
    private RemoteDownloadPrecheckCallback parent;

    RemoteDownloadResultCallback(RemoteDownloadPrecheckCallback precheckCallback) {
        parent = precheckCallback;
    }

    @Override
    public final void onSuccess() {
        // The program id is stored as a string, with the current time in milliseconds as the
        // moment of download.
        Suggestion.getDeviceStore().markDownloaded(String.valueOf(parent.parent.assetDetails.getProgramId()),
                new Date().getTime());

        parent.parent.owner.onActionRequested(true, 0, PlannerAction.REMOTE_DOWNLOAD);
        // The download is tracked only after the owner has been told of the success.
        ButtonHandler.trackDownloadRequest(parent.parent.owner, parent.parent.assetDetails);
        Toast.makeText(parent.parent.owner.activity, R.string.remote_download_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onRetry(int requestCode, boolean signIn) {
        // A failure reports false with the given request code. When signIn is set, a new sign-in
        // is started; this callback itself does not resend the download.
        parent.parent.owner.onActionRequested(false, requestCode, PlannerAction.REMOTE_DOWNLOAD);
        if (signIn) {
            Suggestion.getSignInManager().startSignIn(parent.parent.owner.activity);
        }
    }
}
