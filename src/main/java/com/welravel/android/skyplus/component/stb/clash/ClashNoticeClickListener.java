/*
 * Handles the clash notice's confirm button. When the box is connected and a clash exists, it
 * opens the resolution screen for a single clash, or the clash list (tablet or phone layout) for
 * more than one; otherwise the click does nothing.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.DialogInterface;
import android.content.Intent;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.helpers.Suggestion;

final class ClashNoticeClickListener implements DialogInterface.OnClickListener {
    private ClashNoticeDialogFragment fragment;

    ClashNoticeClickListener(ClashNoticeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(Suggestion.getAppComponent().getStbHelper().isConnected() && Suggestion.getClashHandler().isClashPresent()) {
            Intent intent = new Intent(fragment.getActivity(), ClashResolutionActivity.class);
            if (Suggestion.getClashHandler().getClashCount() > 1) {
                intent = new Intent(fragment.getActivity(), DisplayConfig.isTablet ? ClashListActivityTablet.class : ClashListActivity.class);
            }
            // setFlags replaces any earlier flags; CLEAR_TOP closes any screens above an existing
            // instance of the target screen instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("showClashKey", true);
            fragment.getActivity().startActivity(intent);
        }
    }
}
