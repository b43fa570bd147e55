/*
 * Observer the presenter registers on the model; every notification, whatever its data, triggers a
 * full refreshView of the screen.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import com.welravel.android.skyplus.view.ResultCallback;

final class PresenterUpdateListener implements ResultCallback {
	private ConnectAndSyncPresenter presenter;

	PresenterUpdateListener(ConnectAndSyncPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void notifyObservers(Object data) {
		presenter.refreshView();
	}
}
