/*
 * Receives the outcome of a remote-record activation started by CardBoxClickListener. A reply with
 * no error code triggers a fresh status fetch, so the list is rebuilt with the new selection. A
 * failed call or a reply carrying an error code instead unlocks the rows, shows the change-card
 * toast and hides the spinner on every row. It reads the fragment's cards, boxList and static
 * changeCardMessage directly, so a status load and onCreateView must have set them first.
 */
package com.welravel.android.skyplus.component.cardselector.remote_record;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse.ViewingCard;

/**
 * The Class RemoteRecordActivateCallback.
 *
 */
final class RemoteRecordActivateCallback implements ServiceCallback 
{
	
	/** The fragment. */
	CardSelectorFragmentRemoteRecord fragment;
	
	/**
	 * Instantiates a new remote record activate callback.
	 *
	 * @param fragment the fragment
	 */
	RemoteRecordActivateCallback(CardSelectorFragmentRemoteRecord fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.app_core.service.ServiceCallback#onError()
	 */
	@Override
	public final void onError() {
		fragment.setCardsEnabled(true);
		String changeCardMessage = CardSelectorFragmentRemoteRecord.changeCardMessage;
		Toast.makeText(fragment.getActivity(), changeCardMessage, Toast.LENGTH_LONG).show();
		// The callback does not know which row was tapped, so it hides the spinner on every row,
		// finding each row through its card tag.
		for (int i = 0; i < fragment.cards.size(); i++) {
			ViewingCard viewingCard = fragment.cards.get(i);
			View viewByTag = fragment.boxList.findViewWithTag(viewingCard);
			ProgressBar progressBar = (ProgressBar) viewByTag.findViewById(R.id.card_selector_list_item_progressbar);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.app_core.service.ServiceCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {
		RemoteRecordActivateResponse response = ((RemoteRecordActivateResponse) result);
		// A null error code means success. The rows are not re-enabled here, because the refetch
		// replaces them with fresh, clickable rows.
		if (response.getErrorCode() == null) {
			fragment.fetchCards();
		} else {
			// This is the same recovery as in onError: unlock the rows, show the toast and clear
			// every spinner.
			fragment.setCardsEnabled(true);
			String changeCardMessage = CardSelectorFragmentRemoteRecord.changeCardMessage;
			Toast.makeText(fragment.getActivity(), changeCardMessage, Toast.LENGTH_LONG).show();
			for (int i = 0; i < fragment.cards.size(); i++) {
				ViewingCard viewingCard = fragment.cards.get(i);
				View viewByTag = fragment.boxList.findViewWithTag(viewingCard);
				ProgressBar progressBar = (ProgressBar) viewByTag.findViewById(R.id.card_selector_list_item_progressbar);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}
}
