/*
 * First step of the remote download chain. Once sign-in succeeds, it runs channel selection for
 * the rule id of the owner's program details and passes the sign-in result to
 * RemoteDownloadPrecheckCallback, which reads owner and assetDetails back from here. A failed
 * sign-in only shows a toast.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

final class RemoteDownloadSignInCallback implements SignInListener {
    final ButtonHandler owner;
    final EPGAssetDetails assetDetails;

    RemoteDownloadSignInCallback(ButtonHandler buttonHandler, EPGAssetDetails details) {
        owner = buttonHandler;
        assetDetails = details;
    }

    @Override
    public final void onSuccess(SignInResult result) {
        ChannelSelection.selectWithSignIn(owner.programDetails.getRuleId(), owner.activity,
                new RemoteDownloadPrecheckCallback(this, result));
    }

    @Override
    public final void onFailure() {
        Toast.makeText(owner.activity, R.string.error_not_signed_in, Toast.LENGTH_LONG).show();
    }
}
