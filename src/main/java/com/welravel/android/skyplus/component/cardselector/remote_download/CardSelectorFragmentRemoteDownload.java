/*
 * Shows the viewing cards for remote download and lets the user switch the active one.
 * onCreateView binds the views, sets the title and a one-box description that depends on
 * isSignedIn, loads the error texts into static fields and calls loadCards. LoadCardsCallback
 * fills the list, while CardClickListener and ActivateCardCallback drive a change, and all three
 * reach into the package-private fields here.
 */
package com.welravel.android.skyplus.component.cardselector.remote_download;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.component.cardselector.CardSelectorActivity;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.List;

public class CardSelectorFragmentRemoteDownload extends Fragment {
	
	/**
	 * These are static so the callbacks can read the texts, and they are set in onCreateView
	 * before the first load is started.
	 */
	static String errorApiDown;
	
	static String noCardsError;
	
	static String changeCardError;
	
	LinearLayout boxList;
	
	RelativeLayout progressOrError;
	
	private ProgressBar progressBar;
	
	private TextView titleView;
	
	TextView descriptionView;
	
	private TextView errorText;
	
	TextView tipView;
	
	LayoutInflater inflater;
	
	/**
	 * Set by LoadCardsCallback, in the same order as cardViews and the tags on the rows in
	 * boxList.
	 */
	List<RemoteDownloadStatusResponse.ViewingCard> viewingCards;
	
	List<View> cardViews;
	
	CardSelectorActivity activity;
	
	/**
	 * One listener is shared by every row, so setCardsEnabled can restore it after removing it.
	 */
	View.OnClickListener cardClickListener = new CardClickListener(this);
	
	void showError(final String message) {
		progressOrError.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorText.setText(message);
		errorText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Expects cardViews from a successful load. Disabling both turns the rows off and removes the
	 * listener, so taps are dropped while an activation is pending.
	 */
	void setCardsEnabled(final boolean enabled) {
		for (View cardView : cardViews) {
			if (enabled) {
				cardView.setEnabled(true);
				cardView.setOnClickListener(cardClickListener);
			} else {
				cardView.setEnabled(false);
				cardView.setOnClickListener(null);
			}
		}
	}
	
	final void loadCards() {
		Suggestion.getTvServicesHelper().getDownloadStatus(activity.getAuthToken(), new LoadCardsCallback(this));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a CardSelectorActivity or this cast throws, and onCreateView relies on
		// this field being set here first.
		this.activity = (CardSelectorActivity) activity;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.card_selector_fragment_layout, container, false);
		boxList = (LinearLayout) view.findViewById(R.id.card_selector_fragment_box_list);
		progressOrError = (RelativeLayout) view.findViewById(R.id.card_selector_fragment_progress_or_error);
		progressBar = (ProgressBar) view.findViewById(R.id.card_selector_fragment_progressbar);
		titleView = (TextView) view.findViewById(R.id.card_selector_fragment_title);
		descriptionView = (TextView) view.findViewById(R.id.card_selector_fragment_description);
		errorText = (TextView) view.findViewById(R.id.card_selector_fragment_errortext);
		tipView = (TextView) view.findViewById(R.id.card_selector_fragment_tip);
		titleView.setText(getString(R.string.card_selector_fragment_title_remote_download));
		if (activity.isSignedIn()) {
			descriptionView.setText(getString(R.string.card_selector_fragment_description_remote_download_one_box_q));
		} else {
			descriptionView.setText(getString(R.string.card_selector_fragment_description_remote_download_one_box));
		}
		errorApiDown = getString(R.string.card_selector_error_api_down);
		noCardsError = getString(R.string.card_selector_error_no_cards_download);
		changeCardError = getString(R.string.card_selector_error_change_card);
		loadCards();
		return view;
	}
	
}
