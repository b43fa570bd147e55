package com.welravel.android.skyplus.component.cardselector.remote_record;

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
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;
import com.welravel.android.skyplus.component.cardselector.CardSelectorActivity;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.List;

/**
 * Card selector fragment for remote record
 *
 */
public class CardSelectorFragmentRemoteRecord extends Fragment {

	/** The Constant log. */
	private static final String log = CardSelectorFragmentRemoteRecord.class.getSimpleName();

	/** The activity. */
	CardSelectorActivity activity;

	/** The inflater. */
	LayoutInflater inflater;

	/** The box list. */
	LinearLayout boxList;

	/** The progress or error. */
	RelativeLayout progressOrError;

	/** The progress bar. */
	private ProgressBar progressBar;

	/** The description. */
	TextView description;

	/** The error text. */
	private TextView errorText;

	/** The tip. */
	TextView tip;

	/** The cards. */
	List<RemoteRecordStatusResponse.ViewingCard> cards;

	/** The box views. */
	List<View> boxViews;

	/** The card click listener. */
	View.OnClickListener cardClickListener = new CardBoxClickListener(this);

	/** The api down message. */
	static String apiDownMessage;

	/** The no cards message. */
	static String noCardsMessage;

	/** The change card message. */
	static String changeCardMessage;

	/**
	 * Show error.
	 *
	 * @param message the message
	 */
	void showError(String message) {
		// Shows the shared progress/error area but swaps the spinner for the message, so one
		// container serves both states. Card boxes already in the list are left as they are.
		progressOrError.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorText.setText(message);
		errorText.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the cards enabled.
	 *
	 * @param isEnabled the new cards enabled
	 */
	void setCardsEnabled(boolean isEnabled) {
		// Disabling also removes the click listener, and enabling must put back the shared
		// cardClickListener. boxViews is filled only by a successful status response, so this must
		// run only after one.
		for (View cardBox : boxViews) {
			if (isEnabled) {
				cardBox.setEnabled(true);
				cardBox.setOnClickListener(cardClickListener);
			} else {
				cardBox.setEnabled(false);
				cardBox.setOnClickListener(null);
			}
		}
	}

	/**
	 * Fetch cards.
	 */
	final void fetchCards() {
		// The result arrives in RemoteRecordStatusCallback, which rebuilds the whole card list. It
		// is also called after a successful activation so the tick follows the new selection.
		Suggestion.getTvServicesHelper().getRecordingStatus(activity.getAuthToken(), new RemoteRecordStatusCallback(this));
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a CardSelectorActivity; any other host throws
		// ClassCastException. The callbacks reach the user id and sign-in state through this
		// field.
		this.activity = (CardSelectorActivity) activity;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.inflater = inflater;
		View view = inflater.inflate(R.layout.card_selector_fragment_layout, container, false);
		boxList = (LinearLayout) view.findViewById(R.id.card_selector_fragment_box_list);
		progressOrError = (RelativeLayout) view.findViewById(R.id.card_selector_fragment_progress_or_error);
		progressBar = (ProgressBar) view.findViewById(R.id.card_selector_fragment_progressbar);
		description = (TextView) view.findViewById(R.id.card_selector_fragment_description);
		errorText = (TextView) view.findViewById(R.id.card_selector_fragment_errortext);
		tip = (TextView) view.findViewById(R.id.card_selector_fragment_tip);
		TextView title = (TextView) view.findViewById(R.id.card_selector_fragment_title);
		title.setText(getString(R.string.card_selector_fragment_title_remote_record));
		
		//Displays a different description depending on whether the customer is signed in or not.
		if (activity.isSignedIn()) {
			description.setText(getString(R.string.card_selector_fragment_description_remote_record_one_box_q));
		} else {
			description.setText(getString(R.string.card_selector_fragment_description_remote_record_one_box));
		}
		// The messages go in static fields so the callbacks can read them. They are set before
		// fetchCards below, so the callback it starts finds them ready.
		apiDownMessage = getString(R.string.card_selector_error_api_down);
		noCardsMessage = getString(R.string.card_selector_error_no_cards_record);
		changeCardMessage = getString(R.string.card_selector_error_change_card);

		// The callback writes to the views found above, so all lookups must happen before the
		// fetch starts.
		fetchCards();
		// The root shares the card listener, which acts only on views tagged with a ViewingCard.
		view.setOnClickListener(cardClickListener);
		return view;
	}
}
