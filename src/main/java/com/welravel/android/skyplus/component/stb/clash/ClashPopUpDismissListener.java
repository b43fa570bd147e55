/*
 * Finishes the pop-up activity whenever its dialog is dismissed, by a button or otherwise, so the
 * activity closes along with it.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.DialogInterface;

final class ClashPopUpDismissListener implements DialogInterface.OnDismissListener {
    private ClashPopUpActivity activity;

    ClashPopUpDismissListener(ClashPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
