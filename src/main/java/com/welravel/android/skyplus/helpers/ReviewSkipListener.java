package com.welravel.android.skyplus.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ReviewSkipListener implements DialogInterface.OnClickListener
{
	private VersionHistoryDialogFragment fragment;

	ReviewSkipListener(VersionHistoryDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		//set shared preferences
		fragment.prefs = fragment.getActivity().getApplication().getSharedPreferences("version_history_preferences", Context.MODE_PRIVATE);
		// The file name "version_history_preferences" and key "version_key_code" must match their
		// readers. commit writes synchronously.
		SharedPreferences.Editor editor = fragment.prefs.edit();
		//set last version code value
		editor.putInt("version_key_code", 43);
		editor.commit();
	}
}
