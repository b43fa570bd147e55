/*
 * Builds the remote-record card list from a recording-status reply. With no error code, each
 * ViewingCard becomes an inflated row that shows the card number, a tick if the card is selected,
 * the card as its tag and the shared click listener. The new rows replace whatever boxList held
 * and are stored on the fragment for setCardsEnabled. Signed-in and signed-out sessions differ
 * only in the description text and the row layout. An empty list or any error code shows the error
 * panel, and error code "100" also starts sign-in first.
 */
package com.welravel.android.skyplus.component.cardselector.remote_record;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse.ViewingCard;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class RemoteRecordStatusCallback.
 *
 */
final class RemoteRecordStatusCallback implements ServiceCallback 
{
	
	/** The fragment. */
	private CardSelectorFragmentRemoteRecord fragment;
	
	/**
	 * Instantiates a new remote record status callback.
	 *
	 * @param fragment the fragment
	 */
	RemoteRecordStatusCallback(CardSelectorFragmentRemoteRecord fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.app_core.service.ServiceCallback#onError()
	 */
	public final void onError() {
		// A failed call shows the api-down message in the error panel and leaves any existing rows
		// as they are.
		fragment.showError(CardSelectorFragmentRemoteRecord.apiDownMessage);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.app_core.service.ServiceCallback#onSuccess(java.lang.Object)
	 */
	public final void onSuccess(Object result) {
		final RemoteRecordStatusResponse response = ((RemoteRecordStatusResponse) result);
		if (response.getErrorCode() == null) {
			final List<ViewingCard> cards = response.getVclist();
			//Displays a different description and list layout for a signed-in session.
			if(fragment.activity.isSignedIn()) {
				// The description switches to the plural text only when there are two or more
				// cards. With exactly one card, the text set in onCreateView stays.
				if (cards.size() > 0) {
					if (cards.size() > 1) {
						fragment.description.setText(fragment
								.getString(R.string.card_selector_fragment_description_remote_record_q));
					}
					// Stored so that RemoteRecordActivateCallback can find each row by its card
					// tag.
					fragment.cards = cards;
					
					// Hides the progress/error panel so that the list becomes visible.
					fragment.progressOrError.setVisibility(View.GONE);
					List<View> boxViews = new ArrayList<View>();
					for (ViewingCard card : cards) {
						View boxView = fragment.inflater.inflate(R.layout.card_selector_list_item_q, null);
						String cardNumber = String.valueOf(card.getVcno());
						((TextView) boxView.findViewById(R.id.card_selector_list_item_boxnumber_q))
								.setText(cardNumber);
						ImageView imageView = (ImageView) boxView
								.findViewById(R.id.card_selector_list_item_checkbox);
						// An unselected card keeps whatever image its row layout supplies.
						if (card.isSel()) {
							imageView.setImageBitmap(BitmapFactory.decodeResource(
									fragment.getResources(), R.drawable.sky_blue_tick));
						}
						boxView.setTag(card);
						boxView.setOnClickListener(fragment.cardClickListener);
						boxViews.add(boxView);
					}
					// The new list is stored, then boxList is cleared and refilled. As a result, a
					// refetch after a successful activation replaces the old rows instead of
					// adding to them.
					fragment.boxViews = boxViews;
					fragment.boxList.removeAllViews();
					for (View boxView : fragment.boxViews) {
						fragment.boxList.addView(boxView);
					}
				} else {
					fragment.showError(CardSelectorFragmentRemoteRecord.noCardsMessage);
				}
			} else {
				// This branch mirrors the signed-in one but uses the non-_q row layout and number
				// id, plus the other description string.
				if (cards.size() > 0) {
					if (cards.size() > 1) {
						fragment.description.setText(fragment
								.getString(R.string.card_selector_fragment_description_remote_record));
					}
					fragment.cards = cards;
					
					fragment.progressOrError.setVisibility(View.GONE);
					List<View> boxViews = new ArrayList<View>();
					for (ViewingCard card : cards) {
						View boxView = fragment.inflater.inflate(R.layout.card_selector_list_item, null);
						String cardNumber = String.valueOf(card.getVcno());
						((TextView) boxView.findViewById(R.id.card_selector_list_item_boxnumber))
								.setText(cardNumber);
						ImageView imageView = (ImageView) boxView
								.findViewById(R.id.card_selector_list_item_checkbox);
						if (card.isSel()) {
							imageView.setImageBitmap(BitmapFactory.decodeResource(
									fragment.getResources(), R.drawable.sky_blue_tick));
						}
						boxView.setTag(card);
						boxView.setOnClickListener(fragment.cardClickListener);
						boxViews.add(boxView);
					}
					fragment.boxViews = boxViews;
					fragment.boxList.removeAllViews();
					for (View boxView : fragment.boxViews) {
						fragment.boxList.addView(boxView);
					}
				} else {
					fragment.showError(CardSelectorFragmentRemoteRecord.noCardsMessage);
				}
			}			
			// The tip is shown only when rows were built. This callback never hides it, so it
			// stays visible after a later empty reply.
			if (cards.size() > 0) {
				fragment.tip.setVisibility(View.VISIBLE);
			}
		} else {
			// Code "100" launches sign-in, while "200" and every other code do nothing extra. All
			// error codes then end with the api-down message.
			switch (response.getErrorCode()) {
			case "100":
				Suggestion.getSignInManager().startSignIn(fragment.getActivity());
				break;
			case "200":
			default:
				break;
			}
			String apiDownMessage = CardSelectorFragmentRemoteRecord.apiDownMessage;
			fragment.showError(apiDownMessage);
		}
	}
}
