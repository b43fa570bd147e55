package com.welravel.android.skyplus.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Opens the app's store page for a review and, like ReviewSkipListener, stores version code 43 so
 * the prompt is not shown again.
 */
final class ReviewClickListener implements DialogInterface.OnClickListener
{
	private VersionHistoryDialogFragment fragment;

	ReviewClickListener(VersionHistoryDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		fragment.prefs = fragment.getActivity().getApplication().getSharedPreferences("version_history_preferences", 0);
		SharedPreferences.Editor editor = fragment.prefs.edit();
		editor.putInt("version_key_code", 43);
		editor.commit();

		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
	}
}
