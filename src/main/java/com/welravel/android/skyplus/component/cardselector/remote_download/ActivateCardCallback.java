/*
 * Handles the reply to a card activation started by CardClickListener. A reply with no error code
 * triggers loadCards, which rebuilds every card row, so the new rows come back clickable without
 * setCardsEnabled. A service error, or a reply with an error code, instead re-enables the old
 * rows, shows the change-card toast and hides each row's progress bar.
 */
package com.welravel.android.skyplus.component.cardselector.remote_download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;

final class ActivateCardCallback implements ServiceCallback {
	
	private CardSelectorFragmentRemoteDownload fragment;
	
	ActivateCardCallback(final CardSelectorFragmentRemoteDownload fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError() {
		fragment.setCardsEnabled(true);
		Toast.makeText(fragment.getActivity(), CardSelectorFragmentRemoteDownload.changeCardError, Toast.LENGTH_LONG)
				.show();
		// Rows are found by their tag, which is the ViewingCard that LoadCardsCallback set on each
		// row, so this walks the same list the rows were built from.
		for (int i = 0; i < fragment.viewingCards.size(); i++) {
			final RemoteDownloadStatusResponse.ViewingCard viewingCard = fragment.viewingCards.get(i);
			final ProgressBar viewProgressBar = (ProgressBar) fragment.boxList
					.findViewWithTag(viewingCard)
					.findViewById(R.id.card_selector_list_item_progressbar);
			if (null != viewProgressBar) {
				viewProgressBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final void onSuccess(final Object response) {
		final RemoteDownloadActivateResponse activateResponse = (RemoteDownloadActivateResponse) response;
		// A null error code is the only success case.
		if (null == activateResponse.getErrorCode()) {
			fragment.loadCards();
		} else {
			fragment.setCardsEnabled(true);
			Toast.makeText(fragment.getActivity(), CardSelectorFragmentRemoteDownload.changeCardError, Toast.LENGTH_LONG)
					.show();
			for (int i = 0; i < fragment.viewingCards.size(); i++) {
				final RemoteDownloadStatusResponse.ViewingCard viewingCard = fragment.viewingCards.get(i);
				final ProgressBar viewProgressBar = (ProgressBar) fragment.boxList
						.findViewWithTag(viewingCard)
						.findViewById(R.id.card_selector_list_item_progressbar);
				if (null != viewProgressBar) {
					viewProgressBar.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
