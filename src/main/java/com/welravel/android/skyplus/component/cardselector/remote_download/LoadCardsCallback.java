/*
 * Turns a download-status reply into the card list. With no error code it builds one row per
 * ViewingCard, using the _q layout and texts when the activity reports isSignedIn, and replaces
 * the rows in boxList; an empty list shows the no-cards error instead. With an error code it shows
 * the API-down error, and for code "100" it first starts sign-in again.
 */
package com.welravel.android.skyplus.component.cardselector.remote_download;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.ArrayList;
import java.util.List;

final class LoadCardsCallback implements ServiceCallback {
	
	private CardSelectorFragmentRemoteDownload fragment;
	
	LoadCardsCallback(final CardSelectorFragmentRemoteDownload fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError() {
		fragment.showError(CardSelectorFragmentRemoteDownload.errorApiDown);
	}
	
	@Override
	public final void onSuccess(final Object response) {
		final RemoteDownloadStatusResponse statusResponse = (RemoteDownloadStatusResponse) response;
		if (null == statusResponse.getErrorCode()) {
			if (fragment.activity.isSignedIn()) {
				final List<RemoteDownloadStatusResponse.ViewingCard> viewingCardList = statusResponse.getViewingCards();
				// With one card the one-box description from onCreateView stays. With two or more
				// it is replaced by the multi-card text, so three cards give the _q multi-card
				// text when isSignedIn is true.
				if (viewingCardList.size() > 0) {
					if (viewingCardList.size() > 1) {
						fragment.descriptionView.setText(fragment
								.getString(R.string.card_selector_fragment_description_remote_download_q));
					}
					fragment.viewingCards = viewingCardList;
					fragment.progressOrError.setVisibility(View.GONE);
					List<View> cardViews = new ArrayList<>();
					for (final RemoteDownloadStatusResponse.ViewingCard viewingCard : viewingCardList) {
						// Each row is tagged with its ViewingCard so CardClickListener and
						// ActivateCardCallback can map a row back to its card, and a selected card
						// gets the tick image.
						final View cardView = fragment.inflater.inflate(R.layout.card_selector_list_item_q, null);
						final String cardNumber = String.valueOf(viewingCard.getCardNumber());
						((TextView) cardView.findViewById(R.id.card_selector_list_item_boxnumber_q)).setText(cardNumber);
						final ImageView viewCheckbox = (ImageView) cardView.findViewById(R.id.card_selector_list_item_checkbox);
						if (viewingCard.isSelected()) {
							viewCheckbox.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(),
									R.drawable.sky_blue_tick));
						}
						cardView.setTag(viewingCard);
						cardView.setOnClickListener(fragment.cardClickListener);
						cardViews.add(cardView);
					}
					fragment.cardViews = cardViews;
					// Old rows are removed first, so a reload after an activation does not
					// duplicate the list.
					fragment.boxList.removeAllViews();
					for (View cardView : fragment.cardViews) {
						fragment.boxList.addView(cardView);
					}
				} else {
					fragment.showError(CardSelectorFragmentRemoteDownload.noCardsError);
				}
			} else {
				// Same steps as the branch above, but with the plain layout, box-number view and
				// description text.
				final List<RemoteDownloadStatusResponse.ViewingCard> viewingCardList = statusResponse.getViewingCards();
				if (viewingCardList.size() > 0) {
					if (viewingCardList.size() > 1) {
						fragment.descriptionView.setText(fragment
								.getString(R.string.card_selector_fragment_description_remote_download));
					}
					fragment.viewingCards = viewingCardList;
					fragment.progressOrError.setVisibility(View.GONE);
					List<View> cardViews = new ArrayList<>();
					for (final RemoteDownloadStatusResponse.ViewingCard viewingCard : viewingCardList) {
						final View cardView = fragment.inflater.inflate(R.layout.card_selector_list_item, null);
						final String cardNumber = String.valueOf(viewingCard.getCardNumber());
						((TextView) cardView.findViewById(R.id.card_selector_list_item_boxnumber)).setText(cardNumber);
						final ImageView viewCheckbox = (ImageView) cardView.findViewById(R.id.card_selector_list_item_checkbox);
						if (viewingCard.isSelected()) {
							viewCheckbox.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(),
									R.drawable.sky_blue_tick));
						}
						cardView.setTag(viewingCard);
						cardView.setOnClickListener(fragment.cardClickListener);
						cardViews.add(cardView);
					}
					fragment.cardViews = cardViews;
					fragment.boxList.removeAllViews();
					for (View cardView : fragment.cardViews) {
						fragment.boxList.addView(cardView);
					}
				} else {
					fragment.showError(CardSelectorFragmentRemoteDownload.noCardsError);
				}
			}
			// The tip is shown only when at least one card came back, so an empty list leaves it
			// hidden.
			if (statusResponse.getViewingCards().size() > 0) {
				fragment.tipView.setVisibility(View.VISIBLE);
			}
		} else {
			// Any code other than "100", including "200", falls through to the shared error
			// message below.
			switch (statusResponse.getErrorCode()) {
				case "100": // ask the user to sign in again
					Suggestion.getSignInManager().startSignIn(fragment.getActivity());
					break;
				case "200":
				default:
					break;
			}
			// This error is shown even after sign-in is restarted for code "100".
			fragment.showError(CardSelectorFragmentRemoteDownload.errorApiDown);
		}
	}
	
}
