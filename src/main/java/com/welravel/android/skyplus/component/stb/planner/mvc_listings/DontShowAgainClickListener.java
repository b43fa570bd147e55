/*
 * Handles the archive dialog's checkbox. It copies the checked state into the dialog and stores
 * its inverse under the preference key the presenter reads before it shows that dialog.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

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
		Suggestion
				.getAccount()
				.putBooleanPreference(
						"should_show_archive_confirmation_dialog",
						!dialog.dontShowAgain);
	}
}
