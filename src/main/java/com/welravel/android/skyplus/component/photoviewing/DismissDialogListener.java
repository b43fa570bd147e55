/*
 * On any dialog button, hides the activity's remove-from-TV overlay and then dismisses the dialog;
 * the button that was pressed is not checked.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private PhotoViewPagerActivity activity;

    DismissDialogListener(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.setRemoveFromTvOverlayVisible(false);
        dialog.dismiss();
    }
}
