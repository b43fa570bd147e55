/*
 * Sends a remote record request once sign-in succeeds. It tells the owner a request is out, then
 * asks appConfig to record using the sign-in token, the program's getAiringCount and
 * getDurationMinutes values, and the series flag fixed at construction.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class RemoteRecordSignInCallback implements SignInListener {
    final ButtonHandler owner;
    /**
     * Package-visible: RemoteRecordResultCallback reads owner, programDetails and series back from
     * here to store and report the result.
     */
    final ProgramDetailsInfo programDetails;
    final boolean series;

    RemoteRecordSignInCallback(ButtonHandler buttonHandler, ProgramDetailsInfo details, boolean series) {

        owner = buttonHandler;
        programDetails = details;
        this.series = series;
    }

    @Override
    public final void onSuccess(SignInResult result) {
        PlannerAction action = PlannerAction.REMOTE_RECORD;
        owner.onRequestSent();
        owner.appConfig.recordProgram(result.getOAuthToken(),
                programDetails.getAiringCount(),
                programDetails.getDurationMinutes(), series, new RemoteRecordResultCallback(this));
    }

    @Override
    public final void onFailure() {
        Toast.makeText(owner.activity, R.string.error_not_signed_in, Toast.LENGTH_LONG).show();
    }
}
