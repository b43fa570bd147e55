/*
 * Dialog button handler for the presenter's error alert: it refreshes the model and clears
 * errorShown, so a later refreshView may alert again.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private ConnectAndSyncPresenter presenter;

	DismissClickListener(ConnectAndSyncPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		presenter.syncModel.refresh();
		presenter.errorShown = false;
	}
}
