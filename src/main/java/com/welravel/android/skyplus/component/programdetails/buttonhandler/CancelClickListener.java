/*
 * Click handler for the cancel button. It only dismisses the dialog and never calls its listener,
 * so nothing is archived.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private ArchiveConfirmationDialog dialog;

    CancelClickListener(ArchiveConfirmationDialog archiveConfirmationDialog) {
        dialog = archiveConfirmationDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
