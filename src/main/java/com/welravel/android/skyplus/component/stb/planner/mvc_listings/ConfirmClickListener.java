/*
 * Handles the archive dialog's confirm button: it archives the dialog's booking id through the
 * dialog's presenter, then dismisses the dialog.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private ArchiveConfirmationDialog dialog;

	ConfirmClickListener(ArchiveConfirmationDialog archiveConfirmationDialog) {
		dialog = archiveConfirmationDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.presenter.archiveContent(dialog.bookId);
		dialog.dismiss();
	}
}
