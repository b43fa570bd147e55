/*
 * Finishes the pop-up activity when its dialog is cancelled, so the activity does not stay open
 * behind a closed dialog.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.DialogInterface;

final class ClashPopUpCancelListener implements DialogInterface.OnCancelListener {
    private ClashPopUpActivity activity;

    ClashPopUpCancelListener(ClashPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
