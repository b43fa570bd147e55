package com.welravel.android.skyplus.component.photoviewing;

import android.content.DialogInterface;

import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * Dismisses the dialog. When notifyOnDismiss is set, it first sends command 61185 to the box as a
 * key press. The activity argument is not kept.
 */
final class DialogAnalyticsListener implements DialogInterface.OnClickListener {
    private boolean notifyOnDismiss;

    DialogAnalyticsListener(PhotoViewPagerActivity activity, boolean notifyOnDismiss) {
        this.notifyOnDismiss = notifyOnDismiss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (notifyOnDismiss) {
            Suggestion.getAppComponent().getStbClient().sendVncCommand(61185);
        }
        dialog.dismiss();
    }
}
