/*
 * Starts activation of the tapped card. The row's tag carries its ViewingCard, and only a card
 * that is not already selected is sent. The row's progress bar is shown and all rows are disabled
 * before the call, so no second activation can start until ActivateCardCallback re-enables or
 * rebuilds them.
 */
package com.welravel.android.skyplus.component.cardselector.remote_download;

import android.view.View;
import android.widget.ProgressBar;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.helpers.Suggestion;

final class CardClickListener implements View.OnClickListener {
	
	private CardSelectorFragmentRemoteDownload fragment;
	
	CardClickListener(final CardSelectorFragmentRemoteDownload fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View boxView) {
		RemoteDownloadStatusResponse.ViewingCard viewingCard = (RemoteDownloadStatusResponse.ViewingCard) boxView
				.getTag();
		if (viewingCard != null && !viewingCard.isSelected()) {
			final ProgressBar cardProgressBar = (ProgressBar) boxView.findViewById(R.id.card_selector_list_item_progressbar);
			cardProgressBar.setVisibility(View.VISIBLE);
			fragment.setCardsEnabled(false);
			
			Suggestion.getTvServicesHelper().activateDownload(fragment.activity.getAuthToken(), viewingCard.getCardNumber(),
					new ActivateCardCallback(fragment));
		}
	}
	
}
