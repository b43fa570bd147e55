/*
 * Shows a themed alert dialog whose title and message come from resources. It has a positive
 * review button handled by ReviewClickListener and a negative skip button handled by
 * ReviewSkipListener, each given this fragment.
 */
package com.welravel.android.skyplus.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.welravel.android.skyplus.R;

public final class VersionHistoryDialogFragment extends DialogFragment
{

	/**
	 * Package-private so ReviewSkipListener can assign the preferences store it then writes the
	 * version code to.
	 */
	SharedPreferences prefs;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_SuperPlanner))
		.setTitle(R.string.play_store_dialog_title)
		.setMessage(R.string.play_store_dialog_message)
		.setPositiveButton(R.string.play_store_review, new ReviewClickListener(this))
		.setNegativeButton(R.string.play_store_review_skip, new ReviewSkipListener(this))
		.create();
	}
}
