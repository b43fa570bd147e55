/*
 * Click handler for the confirm button. It asks the dialog's listener to archive the recording,
 * then dismisses the dialog.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private ArchiveConfirmationDialog dialog;

    ConfirmClickListener(ArchiveConfirmationDialog archiveConfirmationDialog) {
        dialog = archiveConfirmationDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.listener.archiveRecording();
        dialog.dismiss();
    }
}
