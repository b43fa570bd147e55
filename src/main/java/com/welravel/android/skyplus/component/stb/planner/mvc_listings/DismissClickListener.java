/*
 * Handles the archive confirmation dialog's cancel button; it only dismisses the dialog, so
 * nothing is archived.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private ArchiveConfirmationDialog dialog;

	DismissClickListener(ArchiveConfirmationDialog archiveConfirmationDialog) {
		dialog = archiveConfirmationDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
