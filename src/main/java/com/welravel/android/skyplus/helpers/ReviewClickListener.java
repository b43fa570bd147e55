package com.welravel.android.skyplus.helpers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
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
		// Stores the version code and dismisses, as the skip button does.
		new ReviewSkipListener(fragment).onClick(dialog, which);
		try
		{
			fragment.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
		}
		catch (ActivityNotFoundException e)
		{
			// No app on this device can open the store page.
		}
	}
}
