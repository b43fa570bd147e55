/*
 * Handles the pop-up's OK button. Only when the box is connected and the activity's clash model
 * reports a clash does it show the clashes and then finish; otherwise the activity stays open.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.DialogInterface;

import com.welravel.android.skyplus.helpers.Suggestion;

final class ClashPopUpOkListener implements DialogInterface.OnClickListener {
    private ClashPopUpActivity activity;

    ClashPopUpOkListener(ClashPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Suggestion.getAppComponent().getStbHelper().isConnected() && activity.clashModel.isClashPresent()) {
            activity.showClashes();
            activity.finish();
        }
    }
}
