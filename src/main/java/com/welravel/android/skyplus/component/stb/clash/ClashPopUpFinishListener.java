/*
 * Button handler that finishes the pop-up activity unconditionally, unlike the OK handler, which
 * first checks the connection and the clash state.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.DialogInterface;

final class ClashPopUpFinishListener implements DialogInterface.OnClickListener {
    private ClashPopUpActivity activity;

    ClashPopUpFinishListener(ClashPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
