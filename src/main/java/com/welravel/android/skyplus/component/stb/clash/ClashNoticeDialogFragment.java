/*
 * Builds a non-cancellable alert telling the user how many clashes exist. Its confirm button hands
 * off to ClashNoticeClickListener, and its cancel button only closes the dialog.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

public final class ClashNoticeDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = null;


        int clashTotal = Suggestion.getClashHandler().getClashCount();

        // Plural suffix fed to both string formats: a count of 3 gives "es", while a count of 1 or
        // 0 adds no suffix.
        String s = clashTotal > 1 ? "es" : "";

        message = String.format(getActivity().getString(R.string.clash_notice_alert_body), clashTotal, s);
        String positiveButtonText = String.format(getActivity().getString(R.string.clash_notice_alert_confirm), s);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.clash_notice_alert_title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, new ClashNoticeClickListener(this));
        builder.setNegativeButton(R.string.clash_notice_alert_cancel, null);
        builder.setCancelable(false);
        // Both the dialog and the fragment are made non-cancellable, so back presses and outside
        // touches cannot close it; only its buttons can.
        setCancelable(false);

        return builder.create();
    }
}
