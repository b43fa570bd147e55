package com.welravel.android.skyplus.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welravel.android.skyplus.R;

/**
 * Closes the Q box dialog and opens the app store on the Q box app.
 */
final class SkyQGetAppListener implements DialogInterface.OnClickListener {

    private SkyQDialogFragment dialog;

    SkyQGetAppListener(SkyQDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String query = Uri.encode(dialog.getString(R.string.sky_q_label));
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException e) {
            // No app on this device can open the store.
        }
        dialog.dismiss();
    }
}
