/*
 * On any set-top-box state event, redraws the episodes grid when no current device name is
 * reported. It relies on the fragment's stbState and gridView already being set.
 */
package com.welravel.ondemand;

import android.support.annotation.Nullable;

import com.welravel.android.skyplus.view.ResultCallback;

public final class EpisodesRefreshListener implements ResultCallback {
  private EpisodesFragment fragment;

  public EpisodesRefreshListener(final EpisodesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void notifyObservers(final Object event) {

    final Object dev = fragment.stbState.getCurrentDeviceName();

	if (dev == null) {
		ClassificationAdapter ca = (ClassificationAdapter) fragment.gridView.getAdapter();
		if (ca != null) {
			ca.notifyDataSetChanged();
		}
	}
  }
}
