package com.welravel.android.skyplus.helpers;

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
		fragment.prefs = fragment.getActivity().getApplication().getSharedPreferences("version_history_preferences", 0);
		// The file name "version_history_preferences" and key "version_key_code" must match their
		// readers. Mode 0 is MODE_PRIVATE. commit writes synchronously.
		SharedPreferences.Editor editor = fragment.prefs.edit();
		//set last version code value
		editor.putInt("version_key_code", 43);
		editor.commit();
	}
}
