/*
 * Second step of the remote download chain started by RemoteDownloadSignInCallback. After channel
 * selection it decides whether the download may go ahead. If so, it tells the owner a request is
 * out and asks appConfig to download the program with the sign-in token, handing the reply to
 * RemoteDownloadResultCallback.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.ondemand.a.ResultCallback;
import com.welravel.tvservices.datatypes.PpvStatus;

final class RemoteDownloadPrecheckCallback implements ResultCallback {
    /**
     * Package-visible so RemoteDownloadResultCallback can reach the owner and asset through it.
     */
    final RemoteDownloadSignInCallback parent;
    private SignInResult signInResult;

    RemoteDownloadPrecheckCallback(RemoteDownloadSignInCallback remoteDownloadSignInCallback,
                                   SignInResult result) {
        parent = remoteDownloadSignInCallback;
        signInResult = result;
    }

    @Override
    public final void onResult(boolean result) {
        if (parent.assetDetails != null) {
            final boolean isPpv = PpvStatus.EPG_PPV_TRUE == parent.assetDetails.getPpv();
            // Same gate as a purchase, plus a pass when the program's status text marks a kids
            // channel; if every check fails, nothing is sent.
            if (result
                    || isPpv
                    || SkyPlusUtils.isKidsChannel(parent.owner.programDetails.getStatusText())
                    || signInResult.isEntitled()
                    || parent.assetDetails.getRuleId() == 0) {

                PlannerAction action = PlannerAction.REMOTE_RECORD;
                parent.owner.onRequestSent();
                parent.owner.appConfig.downloadProgram(signInResult.getOAuthToken(),
                        parent.assetDetails.getProgramId(), new RemoteDownloadResultCallback(this));
            }
        }
    }
}
