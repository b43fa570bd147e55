/*
 * Observer of the set-top box service for PinEntryDialog; it acts only when the planner booking id
 * equals the dialog's programme id.
 */
package com.welravel.android.skyplus.component.keypad;

import android.content.Intent;

import com.welravel.android.skyplus.component.mediaremote.MediaRemoteActivity;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

final class PinResultListener implements ResultCallback {
    private PinEntryDialog dialog;

    PinResultListener(PinEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void notifyObservers(Object data) {
        String plannerBookingId = dialog.stbService.getPlannerBookingId();

        if (plannerBookingId != null && plannerBookingId.equals(dialog.programmeId)) {

            // Cancels the 15 second ClearPinTask so it cannot run against the dismissed dialog.
            dialog.handler.removeCallbacks(dialog.timeoutTask);

            // Turned off before dismiss so that RemoteKeypadDialog.onDismiss does not send the
            // exit key code.
            dialog.dismissKeyEnabled = false;
            dialog.dismiss();

            Intent intent = AppHelper.createChannelListIntent(dialog.getActivity(),
                    MediaRemoteActivity.class, false);

            dialog.getActivity().startActivity(intent);
        }
    }
}
