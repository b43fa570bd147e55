/*
 * Confirmation dialog shown before a planner item is archived. newInstance stores the booking id
 * in the fragment arguments, onCreate reads it back and picks a style, and onCreateView wires
 * three listeners that reach back into the dialog's package-private fields. The confirm listener
 * calls archiveContent on the presenter given through setPresenter, so setPresenter must run
 * before the confirm button can be pressed. The checkbox listener records the don't-show-again
 * choice as an account preference.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;

public class ArchiveConfirmationDialog extends DialogFragment {
	public static final String TAG = ArchiveConfirmationDialog.class
			.getSimpleName();
	String bookId;
	boolean dontShowAgain;
	private Button confirmButton;
	private Button cancelButton;
	PlannerListingsPresenter presenter;
	private View dontShowAgainBox;

	/**
	 * Putting the id in the arguments, not in a field, lets it survive the framework recreating
	 * the fragment.
	 */
	public static ArchiveConfirmationDialog newInstance(final String bookId) {
		final ArchiveConfirmationDialog dialog = new ArchiveConfirmationDialog();
		final Bundle bundle = new Bundle();
		bundle.putString("bookId", bookId);
		dialog.setArguments(bundle);
		return dialog;
	}

	public final void setPresenter(PlannerListingsPresenter listingsPresenter) {
		presenter = listingsPresenter;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets get the floating dialog style and other devices get the full-screen variant.
		if (DisplayConfig.isTablet) {
			setStyle(DialogFragment.STYLE_NO_TITLE,
					 R.style.sky_custom_dialog);
		} else {
			setStyle(DialogFragment.STYLE_NO_TITLE,
					 R.style.sky_custom_dialog_fullscreen);
		}
		bookId = getArguments().getString("bookId");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.archive_confirmation_dialog_fragment, container);
		confirmButton = (Button) view
				.findViewById(R.id.archive_confirmation_dialog_fragment_button_confirm);
		cancelButton = (Button) view
				.findViewById(R.id.archive_confirmation_dialog_fragment_button_cancel);

		dontShowAgainBox = view
				.findViewById(R.id.dialog_dont_show_again_checkbox);

		cancelButton.setOnClickListener(new DismissClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		dontShowAgainBox.setOnClickListener(new DontShowAgainClickListener(this));
		return view;
	}
}
