/*
 * Handles the reply to a remote record request: it stores what was recorded and reports success or
 * retry to the ButtonHandler through the sign-in callback that sent the request.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.ResultListener;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;

final class RemoteRecordResultCallback implements ResultListener {
    private RemoteRecordSignInCallback parent;

    RemoteRecordResultCallback(RemoteRecordSignInCallback callback) {
        parent = callback;
    }

    @Override
    public final void onSuccess() {
        // The channel id (getAiringCount) and event id (getDurationMinutes) make the key that the
        // guide looks up, stored with the start time and the series flag.
        Suggestion.getDeviceStore().putRecorded(String.valueOf(parent.programDetails.getAiringCount()),
                String.valueOf(parent.programDetails.getDurationMinutes()),
                parent.programDetails.getStartTimeMillis(), parent.series);

        // RECORD_ONCE is reported whether or not the series flag was set, with 0 as the request
        // code on success.
        parent.owner.onActionRequested(true, 0, PlannerAction.RECORD_ONCE);
        Toast.makeText(parent.owner.activity, R.string.remote_record_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onRetry(int requestCode, boolean signIn) {
        // Failures use the given request code. With signIn set, a sign-in screen is started; this
        // callback does not resend the record request.
        parent.owner.onActionRequested(false, requestCode, PlannerAction.RECORD_ONCE);
        if (signIn) {
            Suggestion.getSignInManager().startSignIn(parent.owner.activity);
        }
    }
}
