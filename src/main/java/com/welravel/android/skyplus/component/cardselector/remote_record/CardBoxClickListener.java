/*
 * Handles taps on rows in the remote-record card list. A tap on a row whose card is not yet
 * selected shows that row's spinner, locks every row and asks the TV services helper to activate
 * recording for that card. RemoteRecordActivateCallback then handles the reply.
 */
package com.welravel.android.skyplus.component.cardselector.remote_record;

import android.view.View;
import android.widget.ProgressBar;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse.ViewingCard;
import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * The Class CardBoxClickListener.
 *
 */
final class CardBoxClickListener implements View.OnClickListener 
{
	
	/** The fragment. */
	private CardSelectorFragmentRemoteRecord fragment;
	
	/**
	 * Instantiates a new card box click listener.
	 *
	 * @param fragment the fragment
	 */
	CardBoxClickListener(CardSelectorFragmentRemoteRecord fragment) 
	{
		this.fragment = fragment;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	public final void onClick(View view) {
		// Each row carries its ViewingCard as its tag, so a view without a tag gives null and the
		// tap is ignored.
		ViewingCard card = (ViewingCard) view.getTag();
		if (card != null && !card.isSel()) {
			((ProgressBar) view.findViewById(R.id.card_selector_list_item_progressbar))
					.setVisibility(View.VISIBLE);
			// The rows stay locked until the callback re-enables them after a failure, or until a
			// refetch rebuilds them after a success.
			fragment.setCardsEnabled(false);
			Suggestion.getTvServicesHelper().activateRecording(fragment.activity.getAuthToken(), card.getVcno(),
					new RemoteRecordActivateCallback(fragment));
		}
	}
}
