/*
 * Click handler for the "don't show again" checkbox. It copies the checked state into the dialog
 * and stores the inverse as the account's show-confirmation preference.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.view.View;
import android.widget.CheckBox;

import com.welravel.android.skyplus.helpers.Suggestion;

final class DontShowAgainClickListener implements View.OnClickListener {
    private ArchiveConfirmationDialog dialog;

    DontShowAgainClickListener(ArchiveConfirmationDialog archiveConfirmationDialog) {
        dialog = archiveConfirmationDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dontShowAgain = ((CheckBox) v).isChecked();
        // The value is inverted, so a ticked box stores false for
        // should_show_archive_confirmation_dialog.
        Suggestion.getAccount().putBooleanPreference("should_show_archive_confirmation_dialog", !dialog.dontShowAgain);
    }
}
