/*
 * Dialog button handler that dismisses the owning SkyQDialogFragment.
 */
package com.welravel.android.skyplus.activity;

import android.content.DialogInterface;

final class SkyQDismissListener implements DialogInterface.OnClickListener{

    private SkyQDialogFragment dialog;

    SkyQDismissListener(SkyQDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
